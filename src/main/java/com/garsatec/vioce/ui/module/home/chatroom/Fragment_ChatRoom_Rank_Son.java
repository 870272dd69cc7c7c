/*
 * Shows one room ranking for a given type, room and time range. newInstance packs the three keys
 * into the arguments, initData reads them back and starts sendHttp, and a successful response
 * passes the list to setView. setView first moves up to three entries onto the fixed podium views
 * and out of resultList, then binds the rest to the RecyclerView, then wires the podium avatars to
 * open a user's home page. upData repeats the request to refresh; each response replaces
 * resultList and the podium ids.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.LinkData;
import com.garsatec.vioce.entity.RoomRankList;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.ChatRoomRankListAdapter;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_ChatRoom_Rank_Son extends BaseFragment{

    /**
     * The injector fills these fields by matching id, so they are null until injection has run.
     */
    @InjectView(R.id.tvNull)
    TextView tvNull;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.iv_icon1)
    ImageView iv_icon1;
    @InjectView(R.id.iv_icon2)
    ImageView iv_icon2;
    @InjectView(R.id.iv_icon3)
    ImageView iv_icon3;
    @InjectView(R.id.tv_name1)
    TextView tv_name1;
    @InjectView(R.id.tv_name2)
    TextView tv_name2;
    @InjectView(R.id.tv_name3)
    TextView tv_name3;
    @InjectView(R.id.tv_money1)
    TextView tv_money1;
    @InjectView(R.id.tv_money2)
    TextView tv_money2;
    @InjectView(R.id.tv_money3)
    TextView tv_money3;
    @InjectView(R.id.iv_class1)
    ImageView iv_class1;
    @InjectView(R.id.iv_class2)
    ImageView iv_class2;
    @InjectView(R.id.iv_class3)
    ImageView iv_class3;
    @InjectView(R.id.imText1)
    ImageView imText1;
    @InjectView(R.id.imText2)
    ImageView imText2;
    @InjectView(R.id.imText3)
    ImageView imText3;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The three request keys are read from the arguments in initData and sent as room_id, type and
     * time_type. type also picks the podium label images and the value format: "1" adds the 贡献值
     * suffix, and any other type shows an icon.
     */
    private String type;
    private String roomId;
    private String time_type;

    /**
     * Replaced by each response's list. setTopThree then removes up to three entries, so when the
     * adapter is bound this list starts at rank 4.
     */
    private List<LinkData> resultList = new ArrayList<>();
    /*前三名用户id，用于跳转个人主页*/
    private String oneId,twoId,threeId;

    /**
     * The keys travel in the argument Bundle rather than constructor fields, so they survive the
     * system recreating the fragment.
     */
    public static Fragment_ChatRoom_Rank_Son newInstance(String type, String roomId,String time_type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("roomId", roomId);
        bundle.putString("time_type", time_type);
        Fragment_ChatRoom_Rank_Son fragment = new Fragment_ChatRoom_Rank_Son();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat_room_rank_son;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            roomId = bundle.getString("roomId");
            time_type = bundle.getString("time_type");
        }

        // Type "2" swaps the three podium label images; other types keep the images from the
        // layout.
        if(type.equals("2")){
            imText1.setImageResource(R.drawable.hh_xgcc);
            imText2.setImageResource(R.drawable.hh_zzfy);
            imText3.setImageResource(R.drawable.hh_ngsw);
        }

        sendHttp();
    }

    private void sendHttp(){
        try {
            HashMap<String,String> infoMap = new HashMap<>();
            // "" + turns each value into a String, so a key that was never set is sent as the text
            // "null".
            infoMap.put("room_id","" + roomId);
            infoMap.put("type","" + type);
            infoMap.put("time_type","" + time_type);
            MultipartBody info = HttpEncrypt.sendArgumentString(infoMap,mContext);

            Call<RoomRankList> call = apiService.room_rank_list(info);
            call.enqueue(new Callback<RoomRankList>() {
                @Override
                public void onResponse(Call<RoomRankList> call, Response<RoomRankList> response) {
                    // The authorization header is saved as the token on every response, before the
                    // HTTP status or the body code is checked.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // Only code "2000" counts as success. Any other code shows the server's
                        // message and leaves the current views unchanged.
                        if (response.body().getCode().equals("2000")) {
                            resultList = response.body().getData();
                            setView();
                        } else {
                            ToastUtil.show(response.body().getMsg());
                        }
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }
                @Override
                public void onFailure(Call<RoomRankList> call, Throwable t) {
                    // A failed request is only logged; the user sees no message and the previous
                    // ranking stays on screen.
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    call.cancel();
                }
            });
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Refresh entry point. It sends nothing while mContext is null, and an exception while
     * building the request is printed instead of thrown.
     */
    public void upData(){
        try {
            if(mContext!=null)sendHttp();
        }catch (Exception e){ e.printStackTrace(); }
    }

    private void setView(){
        // setTopThree must run first so the list the adapter receives no longer holds the podium
        // entries. setAdapter is wrapped in a try block so that a failure there still lets the
        // podium click listeners be set.
        setTopThree();
        try {
            setAdapter();
        }catch (Exception e){ e.printStackTrace(); }
        setTopThreeClick();
    }

    /**
     * Entries are taken from index 2 down to 0 so each remove leaves the lower indices in place;
     * removing index 0 first would shift the others. With five entries the podium shows ranks 1 to
     * 3 and resultList is left with 2. Slots with no entry keep their views, but their ids are
     * cleared so a tap on them is ignored.
     */
    private void setTopThree(){
        oneId = null;
        twoId = null;
        threeId = null;
        if(resultList.size() > 2){
            tv_name3.setText(resultList.get(2).getUser().getNickname());
            ImageLoadUtils.setCirclePhoto(mContext, resultList.get(2).getUser().getAvatar(), iv_icon3);
            ImageLoadUtils.setPhoto(mContext, resultList.get(2).getUser().getLevel_icon(), iv_class3);
            // Type "1" shows the value with a suffix, for example 120 becomes "120 贡献值". Other
            // types show "120" with the hh_cr_link_mlz icon at the start of the text.
            if(type.equals("1")) {
                tv_money3.setText(resultList.get(2).getValue() + " 贡献值");
            }else{
                tv_money3.setText(resultList.get(2).getValue() + "");
                tv_money3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hh_cr_link_mlz,0,0,0);
            }
            threeId = resultList.get(2).getUser().getId();
            resultList.remove(2);
        }
        if(resultList.size() > 1){
            tv_name2.setText(resultList.get(1).getUser().getNickname());
            ImageLoadUtils.setCirclePhoto(mContext, resultList.get(1).getUser().getAvatar(), iv_icon2);
            ImageLoadUtils.setPhoto(mContext, resultList.get(1).getUser().getLevel_icon(), iv_class2);
            if(type.equals("1")) {
                tv_money2.setText(resultList.get(1).getValue() + " 贡献值");
            }else{
                tv_money2.setText(resultList.get(1).getValue() + "");
                tv_money2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hh_cr_link_mlz,0,0,0);
            }
            twoId = resultList.get(1).getUser().getId();
            resultList.remove(1);
        }
        if(resultList.size() > 0){
            tv_name1.setText(resultList.get(0).getUser().getNickname());
            ImageLoadUtils.setCirclePhoto(mContext, resultList.get(0).getUser().getAvatar(), iv_icon1);
            ImageLoadUtils.setPhoto(mContext, resultList.get(0).getUser().getLevel_icon(), iv_class1);
            if(type.equals("1")) {
                tv_money1.setText(resultList.get(0).getValue() + " 贡献值");
            }else{
                tv_money1.setText(resultList.get(0).getValue() + "");
                tv_money1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hh_cr_link_mlz,0,0,0);
            }
            oneId = resultList.get(0).getUser().getId();
            resultList.remove(0);
        }
    }

    private void setAdapter(){
        // With three or fewer entries setTopThree has already taken them all, so nothing is bound
        // here.
        if(resultList.size() <= 0){
            return;
        }
        // This is the same list the adapter shows. Capturing it keeps each click indexed into that
        // list even after a later response replaces resultList. Position p maps to rank p + 4.
        final List<LinkData> boundList = resultList;
        ChatRoomRankListAdapter mAdapter = new ChatRoomRankListAdapter(mContext, resultList,type);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list moves with the enclosing ScrollView instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter.setmOnItemClickListerer(new ChatRoomRankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(mContext,Activity_UserHome.class)
                        .putExtra("seller_id", boundList.get(position).getUser().getId())
                );
            }
        });
    }

    /**
     * The listeners read oneId, twoId and threeId at tap time, so they follow the latest response.
     * A null or empty id, as for a slot with no entry, makes the tap do nothing.
     */
    private void setTopThreeClick(){
        iv_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(oneId!=null && !oneId.equals("")){
                    Intent intent = new Intent(mContext, Activity_UserHome.class);
                    intent.putExtra("seller_id",oneId);
                    startActivity(intent);
                }
            }
        });
        iv_icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(twoId!=null && !twoId.equals("")){
                    Intent intent = new Intent(mContext, Activity_UserHome.class);
                    intent.putExtra("seller_id",twoId);
                    startActivity(intent);
                }
            }
        });
        iv_icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(threeId!=null && !threeId.equals("")){
                    Intent intent = new Intent(mContext, Activity_UserHome.class);
                    intent.putExtra("seller_id",threeId);
                    startActivity(intent);
                }
            }
        });
    }
}
