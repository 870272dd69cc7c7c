/*
 * Shows the members currently online in a chat room and acts on the one tapped. initData reads
 * room_id and the optional type, position and manage extras. sendHttp then fetches the online
 * list, and setAdapter shows it in the RecyclerView. A tap calls sendHttpA when manage is empty,
 * or setChatManagerHttp otherwise, and on a status of "1" either call closes the screen.
 * resultBeanList keeps the latest list, so a tapped row index maps back to its member.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ChatOnlineUserList;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.onlineusers;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.OnlineAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 在线成员
 */
public class Activity_ChatRoom_Online extends BaseActivity {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    /**
     * Starts empty and is replaced wholesale by the server result; row indices from taps index
     * into this list.
     */
    private List<onlineusers.DataBean> resultBeanList = new ArrayList<>();
    private OnlineAdapter adapter;
    private String roomId;
    private String type = "";

    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        roomId = getIntent().getStringExtra("room_id");
        // Absent optional extras keep their "" defaults; whether manage is empty later decides
        // what a tap does.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("position") != null) {
            position = getIntent().getStringExtra("position");
        }
        if (getIntent().getStringExtra("manage") != null) {
            manage = getIntent().getStringExtra("manage");
        }
        tvTitle.setText("在线成员");
        // The list request shows no progress indicator, unlike the two tap actions.
        sendHttp();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room_online;
    }

    private void sendHttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        // Uses the apiService field from the superclass rather than Api.getApiService().
        apiService.getChatOnlineUserList(body).enqueue(new Callback<ChatOnlineUserList>() {
            @Override
            public void onResponse(Call<ChatOnlineUserList> call, Response<ChatOnlineUserList> response) {
                // A non-2xx response shows a generic toast and returns early, leaving the list
                // unchanged.
                if (!response.isSuccessful()) {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                    return;
                }
                if (response.body().getStatus().equals("1")) {
                    // Only status "1" replaces the list and rebuilds the adapter; any other status
                    // shows the server's text.
                    resultBeanList = response.body().getResult();
                    setAdapter();
                } else {
                    ToastUtil.show(response.body().getText());
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<ChatOnlineUserList> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * position is a String that is passed to sendHttpA unchanged; a non-empty manage switches taps
     * to the manager call.
     */
    private String position = "";
    private String manage = "";

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    private void setAdapter() {
        // Each call builds a fresh layout manager and adapter over the current list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OnlineAdapter(mContext, resultBeanList);
        recyclerView.setAdapter(adapter);
        // Inside this block, the lambda's int position (the tapped row index) shadows the String
        // field position, but sendHttpA still reads the field. Tapping row 2 with manage "" sends
        // the user id of resultBeanList.get(2) along with the position extra.
        adapter.setOnItemClickListerer(position -> {
            if (manage.equals("")) {
                sendHttpA(resultBeanList.get(position).getUser().getId());
            } else {
                setChatManagerHttp(position);
            }
        });
    }

    /**
     * Sends the room, the signed-in user from "sp_userinfo", the tapped member and the position
     * extra to getChatHoldWheat; on success it closes the screen without posting an event.
     */
    private void sendHttpA(String user_id) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("member_id", user_id);
        map.put("position", position);
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.getChatHoldWheat(body).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                // This early return must also hide the progress, because showProgress ran at the
                // start.
                if (!response.isSuccessful()) {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                    hideProgress();
                    return;
                }
                if (response.body().status.equals("1")) {
                    ToastUtil.show(response.body().text);
                    finish();
                } else {
                    ToastUtil.show(response.body().text);
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * 设置管理员
     * ChatManager
     *
     * @param position
     */
    private void setChatManagerHttp(int position) {
        // Posts the tapped member's id as room_user_id with type fixed at "2"; unlike sendHttpA,
        // on success it posts event 1048722 before closing.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("room_id", roomId);
        map.put("room_user_id", resultBeanList.get(position).getUser().getId());
        map.put("type", "2");
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        Api.getApiService().getChatSetChatManager(body).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("1")) {
                        ToastUtil.show(response.body().text);
                        EventBusUtil.sendEvent(new Event<>(1048722));
                        finish();
                    } else {
                        ToastUtil.show(response.body().text);
                    }
                }else{
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                // A failure hides the progress silently, leaving the list open for another tap.
                call.cancel();
                hideProgress();
            }
        });
    }


}
