/*
 * Edits a chat room's name and note and opens manager settings for the owner. initData shows the
 * title and the confirm control, reads the room from the intent and fills the inputs in setView.
 * Confirming posts the edited values; on success it sends an event and closes the screen. The
 * manager-settings row is shown only when the room owner's id equals the id stored in preferences,
 * and tapping it forwards the same room object to Activity_ChatRoom_Set_Manage.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ChatRoom_Seting extends BaseActivity {


    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.ll_commit)
    LinearLayout ll_commit;
    @InjectView(R.id.tv_commit)
    TextView tv_commit;
    @InjectView(R.id.edName)
    EditText edName;
    @InjectView(R.id.edGG)
    EditText edGG;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlSetGLY)
    RelativeLayout rlSetGLY;

    private ChatRoomData roomInfo;
    /**
     * Set in setView and read by sendHttp for the room id.
     */
    private ChatRoomData.Room_info room_info;

    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("房间设置");
        ll_commit.setVisibility(View.VISIBLE);
        tv_commit.setText("确定");
        roomInfo = (ChatRoomData) getIntent().getSerializableExtra("RoomInfo");
        setView();
    }

    private void setView() {
        room_info = roomInfo.data.mq_info.data.room_info;
        String name = room_info.room_name;
        String gg = room_info.note;
        edName.setText(name);
        edGG.setText(gg);
        // The comparison calls equals on owner.id, so the room data must carry an owner with an
        // id. Any mismatch with the stored user id hides the row.
        if (room_info.owner.id.equals(SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"))) {
            rlSetGLY.setVisibility(View.VISIBLE);
        } else {
            rlSetGLY.setVisibility(View.GONE);
        }
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.ll_commit:
                // The tap is ignored when Check.isFastClick returns false, so repeated taps do not
                // post the update twice.
                if (!Check.isFastClick()) {
                    return;
                }
                sendHttp();
                break;
            case R.id.rlSetGLY:
                startActivity(new Intent(mContext, Activity_ChatRoom_Set_Manage.class).putExtra("RoomInfo", roomInfo));
                break;
        }
    }

    /**
     * Shows progress before the request and hides it in both callbacks, so every outcome clears
     * the indicator. The server message is shown for success and error codes alike; only code
     * "2000" sends the event and finishes.
     */
    private void sendHttp() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", room_info.room_id);
        map.put("room_name", edName.getText().toString());
        map.put("note", edGG.getText().toString());
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        Api.getApiService().update_room(body).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        ToastUtil.show(response.body().getMsg());
                        // The event carries only this numeric code with no payload, and it is sent
                        // before finish() closes the screen.
                        EventBusUtil.sendEvent(new Event<>(1048722));
                        finish();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    // Non-2xx responses and transport failures show this same message.
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable throwable) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideProgress();
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room_seting;
    }
}
