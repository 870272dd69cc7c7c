/*
 * Shows the rooms of one category. newInstance puts the category id into the arguments, and
 * initData reads it and sends an index request with it as cate_id. A successful answer stores
 * room_list and hall_room and rebuilds the list through AdapterHome. Loads are started by
 * initData, by an event with code 1048853, and by update, which the home screen calls on
 * pull-to-refresh. After each successful load, a non-empty join_room_id in SharedPreferences
 * brings up a dialog offering to enter that room, and the stored id is cleared either way.
 */
package com.garsatec.vioce.ui.module.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ShouYe;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.AdapterHome;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MultipartBody;

import retrofit2.Response;

public class Fragment_main_child extends BaseFragment implements Observer {
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    /**
     * Stays null when the fragment has no arguments. The request then sends the text "null",
     * because concatenating with "" turns null into that string.
     */
    private String cat_id;
    private List<ShouYe.DataBean.RoomListBean> room_list;
    private List<ShouYe.DataBean.HallRoomBean> hall_room;

    public static Fragment_main_child newInstance(String cat_id) {

        Bundle args = new Bundle();
        args.putString("cat_id", cat_id);
        Fragment_main_child fragment = new Fragment_main_child();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_main_child;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        if (event.getCode() == 1048853) {
            sendHttp();
        }
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cat_id = arguments.getString("cat_id");
        }
        sendHttp();
    }

    private void sendHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("cate_id", cat_id + "");
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        retrofit2.Call<ShouYe> call = apiService.index(multipartBody);
        call.enqueue(new retrofit2.Callback<ShouYe>() {
            @Override
            public void onResponse(retrofit2.Call<ShouYe> call, Response<ShouYe> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        room_list = response.body().getData().getRoom_list();
                        hall_room = response.body().getData().getHall_room();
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
            public void onFailure(retrofit2.Call<ShouYe> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }

    private void setView() {
        // Each load makes a new layout manager and adapter, so the list goes back to its top.
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterHome adapter_home = new AdapterHome(mContext, hall_room, room_list);
        mRv.setAdapter(adapter_home);
        String sp = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "join_room_id");
        if(!sp.equals("")){
            new MyDialog(mContext, "提示", "需要进入当前的房间吗？", "取消", "进入", which -> {
                if(which==1){
                    // Only which == 1 opens the room. This cast requires the hosting context to be
                    // a BaseActivity.
                    ChatRoomTools.startChatRoomActivity((BaseActivity) mContext, null, sp);
                }
            });
        }
        // The id is cleared after each successful load. Because callbacks run one at a time, only
        // the first page to load after the id was saved shows the prompt.
        SharedPreferencesTools.saveSignUserSP(mContext,"sp_userinfo","join_room_id","");
    }

    @Override
    public void update(Observable o, Object arg) {
        // Both arguments are ignored: the home screen passes nulls and only wants a reload.
        sendHttp();
    }
}
