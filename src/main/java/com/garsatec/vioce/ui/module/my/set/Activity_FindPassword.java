/*
 * Lets a user reset a forgotten password with an SMS code. initData reads the stored phone number
 * and country code, shows the number masked, and attaches show/hide toggles to the two password
 * boxes. A tap on the code label calls getVerify, which starts the countdown through setTime and
 * requests a code. The finish button runs sendPost, which validates the fields before sendHttp
 * posts the number, code and new password. mobile and country_code are filled in initData and used
 * by both requests, so initData must run before any click.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.ResultInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.TimeCountListener;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.time.TimeCount;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
    * 找回密码界面
    */
public class Activity_FindPassword extends BaseActivity {

    @InjectView(R.id.tvPhone)
    TextView tvPhone;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tv_forget_verification_obtain)
    TextView tvTime;
    @InjectView(R.id.edverification)
    EditText edVerify;
    @InjectView(R.id.edpasswordord)
    EditText edPasswordord;
    @InjectView(R.id.edCode)
    EditText edCode;
    @InjectView(R.id.ckCode)
    CheckBox ckCode;
    @InjectView(R.id.ckPasswordord)
    CheckBox ckPasswordord;

    /**
     * Stored phone number, used for display and as the account key in both requests.
     */
    private String mobile;

    /**
     * Starts empty and is replaced in initData by the stored value; only the code request sends
     * it.
     */
    private String country_code = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initData() {
        mobile = SharedPreferencesTools.getSP(this,"sp_userinfo","phone");
        country_code = SharedPreferencesTools.getSP(this,"sp_userinfo","country_code");
        // The number is masked by keeping the first three characters and everything from index 7
        // on. For example, "12345678901" becomes "123****8901".
        if(!mobile.equals("")){
            String mobile_phone = mobile.substring(0,Math.min(3,mobile.length())) + "****" + mobile.substring(Math.min(7,mobile.length()),mobile.length());
            tvPhone.setText("发送验证码到手机" + mobile_phone);
        }
        setListener();
    }

    private void setListener(){
        // Each checkbox changes only its own box: checked shows plain text, unchecked masks it
        // again. ckCode drives edCode, the repeat entry that sendPost compares against
        // edPasswordord.
        ckCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
        // Dispatches on the clicked view's id; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_forget_verification_obtain:
                getVerify();
                break;
            case R.id.rlBack:
                finish();
                break;
            case R.id.btFinish:
                sendPost();
                break;
        }
    }

    private void sendPost(){
        // The checks run in order and stop at the first failure: all three boxes filled, new
        // password at least 6 characters, then both entries equal. For example, "abc12" typed
        // twice fails on length before the match is checked.
        if(edVerify.getText().toString().equals("") || edCode.getText().toString().equals("")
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
        // Only edPasswordord goes to the server as the new password; edCode served only for the
        // match in sendPost.
        HashMap<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("code",edVerify.getText().toString());
        map.put("new_password",edPasswordord.getText().toString());
        // HttpEncrypt.sendArgumentString packs the map into a multipart body, which is posted
        // through apiService. The callback runs later, so the screen stays open until a response
        // or failure arrives.
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, this);
        Call<ResultInfo> map2 = apiService.getResetPassword(requestBody);
        map2.enqueue(new Callback<ResultInfo>() {
            @Override
            public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {
                if (response.isSuccessful()) {
                    // Status "1" means the reset worked, and the screen closes. The server text
                    // is shown once in either case.
                    if(response.body().status.equals("1")){
                        ToastUtil.show(response.body().text);
                        finish();

                        String new_password = response.body().result.new_password;

                    }else {
                        ToastUtil.show(response.body().text);
                    }
                }else {
                    // A non-success HTTP reply gets the generic message, and the server text is
                    // not read.
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<ResultInfo> call, Throwable t) {
                // A transport failure is logged with the throwable's text before the generic
                // message is shown.
                LogUtil.I("网络请求失败信息: " + t.toString());
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }

    /**
        * 申请验证码
        */
    private void getVerify() {
        // Only an 11-character stored number passes. An empty number or any other length shows the
        // error, sends nothing and starts no countdown.
        if(mobile.equals("") || mobile.length() != 11){
            ToastUtil.show("手机号码错误");
        }else {
            // The countdown starts before the request is queued, so it runs even if the request
            // later fails.
            setTime();
            HashMap<String,String> map = new HashMap<>();
            map.put("mobile",mobile);
            map.put("is_check","0");
            map.put("type","2");
            map.put("country_code",country_code);
            MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, this);
            Call<PublicInfo> stringCall = apiService.getVerify(requestBody);
            stringCall.enqueue(new Callback<PublicInfo>() {
                @Override
                public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                    if (response.isSuccessful()) {
                        ToastUtil.show(response.body().text);
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<PublicInfo> call, Throwable t) {
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    call.cancel();
                }
            });
        }
    }


    /**
        * 验证码倒计时
        */
    public void setTime() {
        // The background is repainted on every call, even when no new timer starts.
        tvTime.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        // A timer starts only while the label reads 获取验证码; while it shows any other text, nothing
        // starts. The timer is built with 1000 * 60 = 60000 ms in total and 1000 ms steps. Its
        // finish listener restores the label text, so a later tap can start a new one.
        if(tvTime.getText().toString().equals("获取验证码")){
            TimeCount timer = new TimeCount("second", 1000 * 60, 1000, tvTime, new TimeCountListener() {
                @Override
                public void onListenerFinish() {
                    tvTime.setText("获取验证码");
                }
            });
            timer.start();
        }
    }

}
