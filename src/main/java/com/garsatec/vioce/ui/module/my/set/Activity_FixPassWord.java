/*
 * Changes the signed-in user's password when the old one is supplied. initData shows the back
 * control and the title, then wires the listeners: each of the three boxes gets a touch hook that
 * calls EditTextUtils.Utils and a checkbox that shows or masks its text. The finish button runs
 * sendPost, which validates locally and then calls sendHttp to post the old, new and confirm
 * passwords with the stored user id. A forgot-password link hands off to Activity_FindPassword.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ResultInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.login.EditTextUtils;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
    * 修改密码的详情界面
    */
public class Activity_FixPassWord extends BaseActivity {

    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.edOld)
    EditText edOld;
    @InjectView(R.id.edpasswordord)
    EditText edPasswordord;
    @InjectView(R.id.edCode)
    EditText edCode;
    @InjectView(R.id.ckOld)
    CheckBox ckOld;
    @InjectView(R.id.ckPasswordordFirst)
    CheckBox ckPasswordordFirst;
    @InjectView(R.id.ckPasswordord)
    CheckBox ckPasswordord;

    @Override
    protected int initLayout() {
        return R.layout.activity_fix_pass_word;
    }

    @Override
    protected void initData() {
        // The back control is made visible here, and the title view receives this screen's name.
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("修改密码");
        setListener();
    }

    private void setListener(){
        edOld.setOnTouchListener(new View.OnTouchListener() {
            // touch_flag belongs to this listener and is passed by value, so it stays 0 on every
            // call.
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.Utils(touch_flag,edOld);
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch itself.
                return false;
            }
        });

        edCode.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.Utils(touch_flag,edCode);
                return false;
            }
        });

        edPasswordord.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.Utils(touch_flag,edPasswordord);
                return false;
            }
        });

        // Pairs: ckOld toggles edOld, ckPasswordordFirst toggles edCode, and ckPasswordord toggles
        // edPasswordord. Checked shows plain text; unchecked masks it.
        ckOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 变为显示密码
                    edOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 变为隐藏密码
                    edOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        ckPasswordordFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 变为显示密码
                    edCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 变为隐藏密码
                    edCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        ckPasswordord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 变为显示密码
                    edPasswordord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 变为隐藏密码
                    edPasswordord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    public void doClick(View view) {
        // Dispatches on the clicked view's id; other ids are ignored.
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btFinish:
                sendPost();
                break;
            case R.id.tvForgetPassword:
                // This screen finishes after starting the reset screen, so going back from there
                // does not return here.
                startActivity(new Intent(this, Activity_FindPassword.class));
                finish();
                break;
        }
    }

    private void sendPost(){
        // Same order as the reset screen: all three boxes filled, at least 6 characters, then the
        // two new entries equal. The old password only has to be non-empty here.
        if(edOld.getText().toString().equals("") || edCode.getText().toString().equals("")
            || edPasswordord.getText().toString().equals("")){
            ToastUtil.show("请填写完整信息");
        }else if(edPasswordord.getText().toString().length() < 6){
            ToastUtil.show("设置的密码至少要6位");
        }else if(!edPasswordord.getText().toString().equals(edCode.getText().toString())){
            ToastUtil.show("两次输入的密码不正确");
        }else {
            sendHttp();
        }
    }

    private void sendHttp(){
        // The user id comes from stored preferences. An empty id means nobody is signed in, and no
        // request is sent.
        String user_id = SharedPreferencesTools.getSP(this,"sp_userinfo","id");
        String perfectNumber = SharedPreferencesTools.getSP(this,"sp_userinfo","perfect_number");
        if(!user_id.equals("")){
            HashMap<String,String> map = new HashMap<>();
            map.put("user_id",user_id);
            map.put("old_password",edOld.getText().toString());
            // edCode is sent as new_password and edPasswordord as confirm_password; sendPost has
            // already made the two equal.
            map.put("new_password",edCode.getText().toString());
            map.put("confirm_password",edPasswordord.getText().toString());
            MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, this);
            Call<ResultInfo> map2 = apiService.getUpdatePass(requestBody);
            map2.enqueue(new Callback<ResultInfo>() {
                @Override
                public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {
                    if (response.isSuccessful()) {
                        // Any successful HTTP reply shows the server text. The screen closes only
                        // on status "1"; any other status leaves it open with the entered values.
                        ToastUtil.show(response.body().text);
                        if(response.body().status.equals("1")){
                            finish();
                        }
                    }else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<ResultInfo> call, Throwable t) {
                    // A transport failure shows the generic message without logging it.
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        }else {
            ToastUtil.show("你还没有登录");
        }
    }

}
