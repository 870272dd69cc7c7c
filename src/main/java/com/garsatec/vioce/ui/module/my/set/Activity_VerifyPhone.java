/*
 * Screen that checks the user's stored phone number before the replace-binding screen opens.
 * initData reads the phone and country code from shared preferences and shows a masked number.
 * Tapping the timer label calls getVerify, which asks the server to send a code, keeps the
 * returned key and starts a 60-second countdown. The submit button checks for a four-digit entry,
 * and sendPost sends the key with that code, opening Activity_ReplaceBindingPhone on reply code
 * 2000. The phone, country code and key fields link these steps, so sendPost relies on getVerify
 * having stored a key first.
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_VerifyPhone extends BaseActivity {
    @InjectView(R.id.tvPhone)
    TextView tvPhone;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.tv_binding_second_unit)
    TextView tvTime;
    @InjectView(R.id.tv_binding_second_unit)
    TextView tv_binding_second_unit;

    private String phone;
    private String country_code;
    /**
     * Key returned by a successful send_code call; sendPost sends it back with the typed code.
     */
    private String key;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only event code 1048630 is handled, and it closes the screen; the mContext check skips
        // finish when no context is set.
        switch (event.getCode()) {
            //关闭验证手机界面
            case 1048630:
                if (mContext != null) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void initData() {
        phone = SharedPreferencesTools.getSP(this, "sp_userinfo", "phone");
        country_code = SharedPreferencesTools.getSP(this, "sp_userinfo", "country_code");

        // Masks the middle of the number by keeping the first three characters and everything from
        // index 7 on. For 13812345678 the view shows 138****5678, while a five-digit 12345 gives
        // 123**** because both bounds are clamped to the length. An empty phone leaves the view's
        // layout text unchanged.
        if (!phone.equals("")) {
            String phone1 = phone.substring(0, Math.min(3, phone.length()));
            String phon2 = phone.substring(Math.min(7, phone.length()), phone.length());

            phone1 = phone1 + "****" + phon2;
            tvPhone.setText(country_code + phone1);
        }
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.RLback:
                finish();
                break;
            case R.id.buttonwangcheng:
                // Accepts only an entry of exactly four characters that are all digits: 0427
                // passes, while 427 or 12a4 shows the four-digit toast.
                Pattern p = Pattern.compile("[0-9]*"); // 正则表达式
                Matcher m = p.matcher(et_code.getText().toString()); // 匹配的字符串 数字

                if (et_code.getText().toString() != null && et_code.getText().toString().length() == 4 && m.matches()) {
                    sendPost();
                } else {
                    ToastUtil.show("请输入四位数字验证码");
                }
                break;
            case R.id.tv_binding_second_unit:
                getVerify();
                break;
        }
    }

    private void sendPost() {
        //参数
        Map<String, String> maps = new HashMap<>();
        maps.put("key", key + "");
        maps.put("code", et_code.getText().toString());
        MultipartBody parts = HttpEncrypt.sendArgumentString(maps,this);
        apiService.verify_code(parts).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The authorization header of each response is saved as the app token before the
                // status is checked.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Only code 2000 opens the replacement screen, which is told its caller
                    // through the type extra; the server message is shown whatever the code.
                    if (response.body().getCode().equals("2000")) {
                        startActivity(new Intent(mContext, Activity_ReplaceBindingPhone.class).putExtra("type", "Activity_VerifyPhone"));
                    }
                    ToastUtil.show(response.body().getMsg());
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                // Network failures only cancel the call, with no message to the user.
                call.cancel();
            }
        });
    }

    private void getVerify() {
        // Without a stored phone no request is sent, and the user is asked for a number instead.
        if (!phone.equals("")) {
            //参数
            Map<String, String> maps = new HashMap<>();
            maps.put("phone", phone);
            maps.put("country_code", country_code);
            MultipartBody parts = HttpEncrypt.sendArgumentString(maps,this);
            apiService.send_code(parts).enqueue(new Callback<SendCode>() {
                @Override
                public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        ToastUtil.show(response.body().getMsg());
                        // Only a 2000 reply stores the returned key and starts the countdown;
                        // other codes just show the server message.
                        if (response.body().getCode().equals("2000")) {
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

    //开启倒计时
    public void setTime() {
        // The countdown starts only while the label reads the idle text 获取验证码 (get verification
        // code), so a tap while it shows any other text starts no second timer. The timer runs
        // 60000 ms in 1000 ms steps, and its listener restores the idle text when it finishes.
        if (tvTime.getText().toString().equals("获取验证码")) {
            new TimeCount("second", 60000, 1000, tvTime, new TimeCountListener() {
                @Override
                public void onListenerFinish() {
                    tvTime.setText("获取验证码");
                }
            }).start();
        }
    }

}
