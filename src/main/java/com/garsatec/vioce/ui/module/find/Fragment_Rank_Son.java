/*
 * Shows one ranking list fetched from the server for the type and time_type given through
 * newInstance. initData reads those arguments, sets up pull-to-refresh and issues the first
 * request. On a success code, sendHttp stores the returned entries in resultList and calls
 * setView. setView moves the first three entries into the fixed podium slots, removing them from
 * resultList, hands what remains to a ChatRoomRankListAdapter, then wires podium clicks to the ids
 * saved during that pass. When type is "3" every slot and row is a room and opens a chat room;
 * otherwise it is a user and opens Activity_UserHome.
 */
package com.garsatec.vioce.ui.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.ChatRoomRankListAdapter;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Rank_Son extends BaseFragment{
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
    @InjectView(R.id.tv_Id1)
    TextView tv_Id1;
    @InjectView(R.id.tv_Id2)
    TextView tv_Id2;
    @InjectView(R.id.tv_Id3)
    TextView tv_Id3;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.imBack3)
    ImageView imBack3;
    @InjectView(R.id.imBack2)
    ImageView imBack2;
    @InjectView(R.id.imBack1)
    ImageView imBack1;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Ranking kind and period from the arguments. Both are sent as they are in each request, and
     * type also chooses room versus user display and the label on each value.
     */
    private String type;
    private String time_type;
    /**
     * Holds the latest response's entries. setTopThree removes up to three from the front, so
     * after setView it holds only the rows meant for the adapter.
     */
    private List<LinkData> resultList = new ArrayList<>();
    /**
     * Ids of the podium entries from the last setView, or null when that slot had no entry. The
     * click listeners read them at click time.
     */
    private String oneId;
    private String twoId;
    private String threeId;
    /**
     * Set when a pull-to-refresh starts a request and cleared in either callback, so further pulls
     * are ignored while that request is in flight. The first request from initData and the ones
     * from upData do not set it.
     */
    private boolean isRefresh = false;

    /**
     * Stores both values in the arguments bundle so they survive the fragment being recreated;
     * initData reads them back under the same keys.
     */
    public static Fragment_Rank_Son newInstance(String type, String time_type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("time_type", time_type);
        Fragment_Rank_Son fragment_rank_item = new Fragment_Rank_Son();
        fragment_rank_item.setArguments(bundle);
        return fragment_rank_item;
    }
    @Override
    protected void initData() {
        swipeRefreshLayout.setColorSchemeResources(R.color.purple);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRefresh==false) {
                    isRefresh=true;
                    sendHttp();
                }
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            time_type = bundle.getString("time_type");

        }
        // Only type "2" swaps the three podium caption images here. Their visibility is set again
        // by setTopThree on every load.
        if (type.equals("2")) {
            imText1.setImageResource(R.drawable.hh_xgcc);
            imText2.setImageResource(R.drawable.hh_zzfy);
            imText3.setImageResource(R.drawable.hh_ngsw);
        }
        // First load. isRefresh stays false here, so a pull made before this request answers sends
        // a second request.
        sendHttp();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat_room_link_son;
    }

    private void sendHttp() {
        try {
            // HttpEncrypt builds the multipart body from this raw map. Both values pass through ""
            // +, so a null becomes the text "null".
            HashMap hashMap = new HashMap();
            hashMap.put("type", "" + type);
            hashMap.put("time_type", "" + time_type);
            MultipartBody body = HttpEncrypt.sendArgumentString(hashMap, mContext);
            apiService.get_rank_list(body).enqueue(new Callback<RoomRankList>() {
                @Override
                public void onResponse(Call<RoomRankList> call, Response<RoomRankList> response) {
                    // The authorization header is stored on every response, successful or not,
                    // before the body is checked.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // Only code "2000" counts as success. Any other code shows the server's
                        // message and leaves the current views as they are.
                        if (response.body().getCode().equals("2000")) {
                            resultList = response.body().getData();
                            setView();
                        } else {
                            ToastUtil.show(response.body().getMsg());
                        }
                    } else {
                        // Any HTTP status that is not successful gets one fixed toast, and the
                        // body is not read.
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                    // When the views have already been cleared by the injector's reset, this check
                    // skips the block, and isRefresh then stays true.
                    if (swipeRefreshLayout!=null){
                        isRefresh=false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<RoomRankList> call, Throwable t) {
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    call.cancel();
                    if (swipeRefreshLayout!=null){
                        isRefresh=false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for re-requesting the list from outside. It does nothing while mContext is null,
     * and it calls sendHttp without touching isRefresh.
     */
    public void upData() {
        try {
            if (mContext != null) {
                sendHttp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: setTopThree must run first because it strips the podium entries from
     * resultList before setAdapter uses it, and setTopThreeClick reads the ids it stored. An
     * exception from setAdapter is only printed, so the podium clicks are still wired.
     */
    private void setView() {
        setTopThree();
        try {
            setAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTopThreeClick();
    }

    // Fills the top three slots and removes them from the list, leaving the rest for the adapter
    private void setTopThree() {
        // Ids are cleared first so that a slot left empty by a short list cannot be clicked with
        // an id from an earlier load. The slot's text and images are left as they were.
        oneId = null;
        twoId = null;
        threeId = null;
        if (type.equals("3")) {
            imBack3.setImageResource(R.drawable.link_3);
            imBack2.setImageResource(R.drawable.link_2);
            imBack1.setImageResource(R.drawable.link_1);
            imText1.setVisibility(View.GONE);
            imText2.setVisibility(View.GONE);
            imText3.setVisibility(View.GONE);
        } else {
            imBack3.setImageResource(R.drawable.rank_three_icon);
            imBack2.setImageResource(R.drawable.rank_two_icon);
            imBack1.setImageResource(R.drawable.rank_one_icon);
            imText1.setVisibility(View.VISIBLE);
            imText2.setVisibility(View.VISIBLE);
            imText3.setVisibility(View.VISIBLE);
        }
        // Slots are filled from index 2 down to 0, and each entry is removed right after use, so
        // the lower indices stay valid. With five entries, the third goes to slot 3 and is
        // removed, then the second, then the first, leaving the original fourth and fifth for the
        // list below.
        if (resultList.size() > 2) {
            if (type.equals("3")) {
                ImageLoadUtils.setPhoto(mContext, resultList.get(2).getRoom().getIcon(), iv_icon3);
                tv_name3.setText(resultList.get(2).getRoom().getRoom_name());
                iv_class3.setVisibility(View.GONE);
                threeId = resultList.get(2).getRoom().getRoom_id();
                tv_Id3.setText("ID："+resultList.get(2).getRoom().getRoom_number());
            } else {
                ImageLoadUtils.setCirclePhoto(mContext, resultList.get(2).getUser().getAvatar(), iv_icon3);
                tv_name3.setText(resultList.get(2).getUser().getNickname());
                iv_class3.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(mContext, resultList.get(2).getUser().getLevel_icon(), iv_class3);
                threeId = resultList.get(2).getUser().getId();
                tv_Id3.setText("ID："+resultList.get(2).getUser().getAccount());
            }
            // Type "1" shows the value with a contribution label. Type "2" shows the bare number
            // with an icon drawable at its start. Any other type uses a heat label.
            if (type.equals("1")) {
                tv_money3.setText(resultList.get(2).getValue() + " 贡献值");
            } else if (type.equals("2")) {
                tv_money3.setText(""+resultList.get(2).getValue());
                tv_money3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hh_cr_link_mlz,0,0,0);
            } else {
                tv_money3.setText(resultList.get(2).getValue() + " 热力值");
            }
            resultList.remove(2);
        }
        if (resultList.size() > 1) {
            if (type.equals("3")) {
                ImageLoadUtils.setPhoto(mContext, resultList.get(1).getRoom().getIcon(), iv_icon2);
                twoId = resultList.get(1).getRoom().getRoom_id();
                tv_name2.setText(resultList.get(1).getRoom().getRoom_name());
                iv_class2.setVisibility(View.GONE);
                ImageLoadUtils.setPhoto(mContext, resultList.get(1).getUser().getLevel_icon(), iv_class2);
                tv_Id2.setText("ID："+resultList.get(1).getRoom().getRoom_number());
            } else {
                ImageLoadUtils.setCirclePhoto(mContext, resultList.get(1).getUser().getAvatar(), iv_icon2);
                twoId = resultList.get(1).getUser().getId();
                tv_name2.setText(resultList.get(1).getUser().getNickname());
                iv_class2.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(mContext, resultList.get(1).getUser().getLevel_icon(), iv_class2);
                tv_Id2.setText("ID："+resultList.get(1).getUser().getAccount());
            }
            if (type.equals("1")) {
                tv_money2.setText(resultList.get(1).getValue() + " 贡献值");
            } else if (type.equals("2")) {
                tv_money2.setText(""+resultList.get(1).getValue());
                tv_money2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hh_cr_link_mlz,0,0,0);
            } else {
                tv_money2.setText(resultList.get(1).getValue() + " 热力值");
            }
            resultList.remove(1);
        }
        if (resultList.size() > 0) {
            if (type.equals("3")) {
                oneId = resultList.get(0).getRoom().getRoom_id();
                ImageLoadUtils.setPhoto(mContext, resultList.get(0).getRoom().getIcon(), iv_icon1);
                tv_name1.setText(resultList.get(0).getRoom().getRoom_name());
                iv_class1.setVisibility(View.GONE);
                tv_Id1.setText("ID："+resultList.get(0).getRoom().getRoom_number());
            } else {
                oneId = resultList.get(0).getUser().getId();
                ImageLoadUtils.setCirclePhoto(mContext, resultList.get(0).getUser().getAvatar(), iv_icon1);
                tv_name1.setText(resultList.get(0).getUser().getNickname());
                iv_class1.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(mContext, resultList.get(0).getUser().getLevel_icon(), iv_class1);
                tv_Id1.setText("ID："+resultList.get(0).getUser().getAccount());
            }
            if (type.equals("1")) {
                tv_money1.setText(resultList.get(0).getValue() + " 贡献值");
            } else if (type.equals("2")) {
                tv_money1.setText(""+resultList.get(0).getValue());
                tv_money1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hh_cr_link_mlz,0,0,0);
            } else {
                tv_money1.setText(resultList.get(0).getValue() + " 热力值");
            }
            resultList.remove(0);
        }
    }

    /**
     * With no entries left after the podium, it returns before touching the RecyclerView, so an
     * adapter from an earlier load stays attached.
     */
    private void setAdapter() {
        if (resultList.size() <= 0) {
            return;
        }
        // The click listener captures this list object. After a later response replaces
        // resultList, clicks on this adapter still index the list it was built with.
        final List<LinkData> list = resultList;
        ChatRoomRankListAdapter adapter = new ChatRoomRankListAdapter(mContext, list, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setmOnItemClickListerer(new ChatRoomRankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows open a chat room by room id for type "3", and otherwise open the user's
                // home page with the user id passed as seller_id.
                if (type.equals("3")) {
                    ChatRoomTools.startChatRoomActivity(null,Fragment_Rank_Son.this,list.get(position).getRoom().getRoom_id());
                } else {
                    startActivity(new Intent(mContext, Activity_UserHome.class)
                            .putExtra("seller_id",list.get(position).getUser().getId()));
                }
            }
        });
    }

    /**
     * Listeners are set again on each load but read oneId, twoId and threeId only when clicked, so
     * they act on the most recent load. A null or empty id makes the click do nothing.
     */
    private void setTopThreeClick() {
        iv_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneId != null && !oneId.equals("")) {
                    if (type.equals("3")) {
                        ChatRoomTools.startChatRoomActivity(null,Fragment_Rank_Son.this,oneId);
                    } else {
                        Intent intent = new Intent(mContext, Activity_UserHome.class);
                        intent.putExtra("seller_id", oneId);
                        startActivity(intent);
                    }
                }
            }
        });
        iv_icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twoId != null && !twoId.equals("")) {
                    if (type.equals("3")) {
                        ChatRoomTools.startChatRoomActivity(null,Fragment_Rank_Son.this,twoId);
                    } else {
                        Intent intent = new Intent(mContext, Activity_UserHome.class);
                        intent.putExtra("seller_id", twoId);
                        startActivity(intent);
                    }
                }
            }
        });
        iv_icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (threeId != null && !threeId.equals("")) {
                    if (type.equals("3")) {
                        ChatRoomTools.startChatRoomActivity(null,Fragment_Rank_Son.this,threeId);
                    } else {
                        Intent intent = new Intent(mContext, Activity_UserHome.class);
                        intent.putExtra("seller_id", threeId);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
