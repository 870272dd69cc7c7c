/*
 * Lets the user set a chat room's access mode to public (0) or password (1) and submit it.
 * initData reads the ChatRoomInfo passed as "RoomInfo", takes its stored permission as the
 * starting status and draws it with selectZT. Tapping either row in doClick updates status and
 * redraws. The submit button sends status and any typed password through sendHttpPermission, which
 * closes the screen on a status of "1".
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ChatRoomInfo;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置访问权限
 */
public class Activity_ChatRoom_QX extends BaseActivity {

    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.edMiMa)
    EditText edMiMa;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvGK)
    TextView tvGK;
    @InjectView(R.id.tvMM)
    TextView tvMM;
    @InjectView(R.id.rlGK)
    RelativeLayout rlGK;
    @InjectView(R.id.rlMM)
    RelativeLayout rlMM;

    private ChatRoomInfo roomInfo;
    /**
     * selectZT draws only the values 0 and 1; any other value leaves the views as the layout set
     * them.
     */
    private int status = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room_qx;
    }

    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);

        // The extra must be present and hold list.room_info, because its fields are dereferenced
        // right away.
        roomInfo = (ChatRoomInfo) getIntent().getSerializableExtra("RoomInfo");
        tvTitle.setText("访问权限");

        // Concatenating with "" lets parseInt take the permission whatever its declared type. A
        // value of "1" gives status 1 and the password layout; a non-numeric value throws
        // NumberFormatException.
        status = Integer.parseInt(roomInfo.list.room_info.permission + "");

        selectZT(status);
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btTJ://提交
                sendHttpPermission();
                break;

            case R.id.rlGK://公开
                // The rows only change the local status; nothing is sent until btTJ is tapped.
                status = 0;
                selectZT(status);
                break;

            case R.id.rlMM://密码
                status = 1;
                selectZT(status);
                break;
        }
    }

    /**
     * 修改聊天室访问权限
     */
    private void sendHttpPermission() {
        final HashMap map = new HashMap();
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("room_id", roomInfo.list.room_info.room_id);
        // The mode goes out as "0" or "1" under "type".
        map.put("type", status + "");
        // The password is added whenever the field has text, whatever the status; switching to
        // public hides the field but does not clear it.
        if (!edMiMa.getText().toString().equals("")) {
            map.put("password", edMiMa.getText().toString());
        }

        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        Api.getApiService().getChatSetRoomPermission(body).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                // Status "1" shows the server's text and closes the screen; other statuses and
                // non-2xx responses show a toast and keep the screen open.
                if (response.isSuccessful()) {
                    if (response.body().status.equals("1")) {
                        ToastUtil.show(response.body().text);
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
                call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * Gives the chosen row R.drawable.button and white text and the other row the outlined
     * background and black text, swapping each label's end icon to match. The password field is
     * shown only for 1.
     */
    public void selectZT(int position) {
        if (position == 0) {//公开
            rlGK.setBackgroundResource(R.drawable.button);
            rlMM.setBackgroundResource(R.drawable.button_baise_side_cz);
            tvGK.setTextColor(getResources().getColor(R.color.white));
            tvGK.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_sk, 0);
            tvMM.setTextColor(getResources().getColor(R.color.black));
            tvMM.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_sg_h, 0);
            edMiMa.setVisibility(View.GONE);
        } else if (position == 1) {//密码
            rlGK.setBackgroundResource(R.drawable.button_baise_side_cz);
            rlMM.setBackgroundResource(R.drawable.button);
            tvGK.setTextColor(getResources().getColor(R.color.black));
            tvGK.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_sk_h, 0);
            tvMM.setTextColor(getResources().getColor(R.color.white));
            tvMM.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_sg, 0);
            edMiMa.setVisibility(View.VISIBLE);
        }
    }
}
