/*
 * Lists a chat room's managers and lets the user add one by typed account or remove one from the
 * list. initData reads the room passed in the intent and loads the list through sendHttp. A
 * successful add or remove call reloads the list through sendHttp again, and each load rebuilds
 * the RecyclerView adapter in setView. Every response stores the authorization header as the new
 * token before its status is checked.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.ChatSeachUserLnfo;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Adapter_RoomSetManage;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ChatRoom_Set_Manage extends BaseActivity {


    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.edId)
    EditText edId;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    private ChatRoomData roomInfo;
    /**
     * Managers from the last successful load; null until the first response with code "2000"
     * arrives.
     */
    private List<ChatSeachUserLnfo.ListInfo> result;

    @Override
    protected void initData() {
        // The RoomInfo extra must be present, because both requests read the room id through its
        // nested data without a null check.
        roomInfo = (ChatRoomData) getIntent().getSerializableExtra("RoomInfo");
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("设置管理员");
        sendHttp();
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvTJ:
                // The tap is ignored when Check.isFastClick returns false, so rapid taps do not
                // send several add requests.
                if (!Check.isFastClick()) {
                    return;
                }
                // Type "1" sends the typed account as an add request; removal uses type "2" from
                // the list click.
                sendAddDeleHttp("1",edId.getText().toString());
                break;
        }
    }

    /**
     * Posts the room id. On code "2000" it replaces result and rebuilds the list. Other codes show
     * the server message, non-2xx responses show a generic toast, and transport failures are only
     * logged.
     */
    private void sendHttp() {
        HashMap<String, String> map = new HashMap();
        map.put("room_id", "" + roomInfo.data.mq_info.data.room_info.room_id);
        MultipartBody body = HttpEncrypt.sendArgumentString(map, this);
        apiService.room_manager(body).enqueue(new Callback<ChatSeachUserLnfo>() {
            @Override
            public void onResponse(Call<ChatSeachUserLnfo> call, Response<ChatSeachUserLnfo> response) {
                // The token is read from the headers before isSuccessful is checked, so it is
                // updated even on an error status.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().code.equals("2000")) {
                        result = response.body().data;
                        setView();
                    } else {
                        ToastUtil.show(response.body().msg);
                    }
                } else {
                    ToastUtil.show("网络加载失败");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<ChatSeachUserLnfo> call, Throwable throwable) {
                LogUtil.I("网络请求失败信息: " + throwable.toString());
                call.cancel();
            }
        });

    }
    /**
     * Shared by add and remove: type selects the action and account the target. The server message
     * is shown whatever its code, and only code "2000" triggers a reload so the list reflects the
     * change.
     */
    private void sendAddDeleHttp(String type,String account) {
        HashMap<String, String> map = new HashMap();
        map.put("room_id", "" + roomInfo.data.mq_info.data.room_info.room_id);
        map.put("account", account);
        map.put("type", type);
        MultipartBody body = HttpEncrypt.sendArgumentString(map, this);
        apiService.set_room_manager(body).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getMsg());
                    if (response.body().getCode().equals("2000")) {
                        sendHttp();
                    }
                } else {
                    ToastUtil.show("网络加载失败");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable throwable) {
                LogUtil.I("网络请求失败信息: " + throwable.toString());
                call.cancel();
            }
        });

    }

    /**
     * Sets a new layout manager and adapter on each load rather than updating the old adapter. The
     * item click listener removes the clicked account by sending type "2".
     */
    private void setView() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        Adapter_RoomSetManage adapter = new Adapter_RoomSetManage(mContext, result);
        mRv.setAdapter(adapter);
        adapter.setmOnItemClickListerer(new Adapter_RoomSetManage.OnItemClickListener() {
            @Override
            public void onItemClick(String account) {
                sendAddDeleHttp("2",account);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room_set_manage;
    }
}
