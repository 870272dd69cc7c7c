/*
 * Verifies the user with a code sent to the stored phone number before a new teenager-mode
 * password can be set. getVerify posts the phone to send_code and keeps the returned key. The user
 * then types the code, and sendPost posts key and code to verify_code. When verify_code answers
 * with code 2000, this screen closes and the password-creation screen opens. Both calls replace
 * the app token with the response's authorization header.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.SendCode;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.TimeCountListener;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.time.TimeCount;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Teenager_Setpassword extends BaseActivity {

    @InjectView(R.id.tvPhone)
    TextView tvPhone;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.tv_binding_second_unit)
    TextView tvTime;

    /**
     * Read once from the sp_userinfo store in initData; an empty value makes getVerify show a
     * toast instead of sending.
     */
    private String phone;
    /**
     * Key returned by a successful send_code, which sendPost posts together with the typed code;
     * it stays null until a send succeeds.
     */
    private String key;

    @Override
    protected void initData() {
        phone = SharedPreferencesTools.getSP(Activity_Teenager_Setpassword.this, "sp_userinfo", "phone");
        if (!phone.equals("")) {
            // Masks the middle digits: 12345678901 becomes 123****8901. Math.min keeps both cuts
            // in range for short numbers, so 12345 becomes 123****.
            String replacePhone = phone.substring(0, Math.min(3, phone.length())) + "****" + phone.substring(Math.min(7, phone.length()), phone.length());
            tvPhone.setText(replacePhone);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_teenager_setpassword;
    }

    /**
     * Dispatches by view id: RLback closes the screen, the countdown label requests a code, and
     * buttonwangcheng submits the typed one.
     */
    public void doClick(View iv) {
        switch (iv.getId()) {
            case R.id.RLback:
                finish();
                break;
            case R.id.tv_binding_second_unit:
                getVerify();
                break;
            case R.id.buttonwangcheng:
                // The pattern only matches whole strings of digits, and the length check requires
                // exactly four. So 1234 passes, while 12a4 and 123 show the toast and send
                // nothing.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher matcher = pattern.matcher(et_code.getText().toString());
                if (et_code.getText().toString() == null || et_code.getText().toString().length() != 4 || !matcher.matches()) {
                    ToastUtil.show("请输入四位数字验证码");
                    return;
                }
                sendPost();

                break;
        }
    }


    private void sendPost() {
        HashMap<String, String> hashMap = new HashMap<>();
        // If no code has been sent yet, key is null and + "" sends the text "null".
        hashMap.put("key", key + "");
        hashMap.put("code", et_code.getText().toString() + "");

        MultipartBody requestBody = HttpEncrypt.sendArgumentString(hashMap, this);
        apiService.verify_code(requestBody).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The token is taken from the header before the success check, so it is replaced
                // even on an HTTP error response.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Only code 2000 moves on. The server message is shown for every successful
                    // HTTP response, including a rejected code.
                    if (response.body().getCode().equals("2000")) {
                        finish();
                        startActivity(new Intent(mContext, Activity_TeenagerModePassword.class));
                    }
                    ToastUtil.show(response.body().getMsg());
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                // A network failure only cancels the call; the user sees no message.
                call.cancel();
            }
        });
    }


    private void getVerify() {
        if (!phone.equals("")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("phone", phone + "");
            MultipartBody requestBody = HttpEncrypt.sendArgumentString(hashMap, this);
            apiService.send_code(requestBody).enqueue(new Callback<SendCode>() {
                @Override
                public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        ToastUtil.show(response.body().getMsg());
                        if (response.body().getCode().equals("2000")) {
                            // The key and the countdown are set only after a send with code 2000,
                            // so a failed request leaves the label ready for another try.
                            key = response.body().getData();
                            setTime();
                        }
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<SendCode> call, Throwable t) {
                    call.cancel();
                }
            });
        } else {
            ToastUtil.show("请输入手机号");
        }
    }

    public void setTime() {
        // A countdown starts only while the label holds its idle text, so taps during a run do not
        // start a second one. The finish callback restores that text.
        if (tvTime.getText().toString().equals("获取验证码")) {
            TimeCount timeCount = new TimeCount("second", 60000, 1000, tvTime, new TimeCountListener() {
                @Override
                public void onListenerFinish() {
                    tvTime.setText("获取验证码");
                }
            });
            timeCount.start();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Event 1048630 closes this screen whenever mContext is set.
            case 1048630:
                if (mContext != null) {

                    finish();

                }
                break;
        }
    }


}
