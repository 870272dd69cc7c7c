/*
 * Runs a phone-number login in two requests. The code button sends the typed number and the
 * country-code label, and the key that comes back is held in a field. The login button then sends
 * that key together with the typed code. A successful login stores the token and user data, then
 * opens either the profile-completion screen or the main screen. Bus events close this screen or
 * replace the country-code label.
 */
package com.garsatec.vioce.ui.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.LoginInfo;
import com.garsatec.vioce.entity.SendCode;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.time.TimeCount;
import com.garsatec.vioce.tools.login.LoginTools;
import com.garsatec.vioce.ui.module.common.Activity_main;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_PhoneLogin extends BaseActivity {

    @InjectView(R.id.etPhone)
    EditText                etPhone;
    @InjectView(R.id.etYZM)
    EditText                etYZM;
    @InjectView(R.id.tvYZM)
    TextView                tvYZM;
    @InjectView(R.id.tvQuHao)
    TextView                tvQuHao;
    /**
     * Key returned by the send-code request; sendHttp submits it with the typed code, so it stays
     * unset until a code request has succeeded.
     */
    private String          key;

    @Override
    protected int initLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Code 1048600 closes this screen; sendHttp posts the same code after a full login, so
            // any other listener for it is reached as well.
            case 1048600:
                finish();
                break;
            case 1048854:
                // The payload is cast to String; a payload of any other type throws, the exception
                // is caught and printed, and the label is left unchanged.
                try {
                    Object obj = event.getData();
                    String dianCode = (String) obj;
                    tvQuHao.setText(dianCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void initData() {

    }


    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                this.finish();
                break;
            case R.id.tvYZM:
                // An empty number is rejected with a toast before any request is made.
                String phone_S = etPhone.getText().toString() + "";
                if (phone_S.equals("")) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                sendHttpYZM(phone_S);
                break;
            case R.id.bt:
                // Only emptiness is checked here; the code's length and format are left to the
                // server.
                String code = etYZM.getText().toString() + "";
                if (code.equals("")) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                sendHttp(code);
                break;
            case R.id.tvQuHao:
                Intent intent = new Intent(mContext, Activity_Country.class);
                startActivity(intent);
                break;
        }
    }

    private void sendHttp(String code) {
        showProgress();
        // The request sends the stored key, the typed code and the parent_account value saved
        // under sp_userinfo, and HttpEncrypt builds the multipart body from this map.
        Map<String, String> Map = new HashMap<>();
        Map.put("key", key + "");
        Map.put("code", code + "");
        Map.put("parent_account", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "parent_account"));
        MultipartBody body = HttpEncrypt.sendArgumentString(Map, this);
        // enqueue runs the request asynchronously; Retrofit on Android delivers the callbacks on
        // the main thread, so views and activities can be touched in them.
        apiService.login_code(body).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // Only a body code of "2000" counts as success; any other code shows the
                    // server's msg text.
                    if (response.body().getCode().equals("2000")) {
                        // The token is stored app-wide before LoginTools.Login saves the user
                        // record.
                        MyApplication.getThis().setToken(response.body().getData().getToken() + "");

                        //保存该用户数据
                        LoginInfo.DataBean.UserInfoBean userInfo = response.body().getData().getUser_info();
                        LoginTools.Login(userInfo, Activity_PhoneLogin.this);


                        //判断用户是否设置完了资料
                        String set_info = userInfo.getSet_info();
                        // A set_info that is null, empty or "0" sends the user to
                        // Activity_PerfectMyData, tagged with this screen's name, and this screen
                        // stays open; any other value opens the main screen.
                        if (set_info == null || set_info.equals("") || set_info.equals("0")) {
                            //没设置完毕
                            Intent intent = new Intent(Activity_PhoneLogin.this, Activity_PerfectMyData.class);
                            intent.putExtra("type", "Activity_PhoneLogin");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Activity_PhoneLogin.this, Activity_main.class);
                            startActivity(intent);
                            // Posts 1048600 to the other listeners and 1048642 to whatever handles
                            // it, then this activity finishes itself.
                            EventBusUtil.sendEvent(new Event(1048600));
                            EventBusUtil.sendEvent(new Event(1048642));
                            finish();
                        }
                    } else {
                        ToastUtil.show(response.body().getMsg() + "");
                    }
                } else {
                    ToastUtil.show("网络加载失败");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                // On a transport failure the spinner is hidden and the error is only logged; no
                // toast is shown.
                hideProgress();
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }


    /**
     * The country code is read from the label exactly as displayed, so whatever tvQuHao shows is
     * what gets sent.
     */
    private void sendHttpYZM(String phone) {
        Map<String, String> Map = new HashMap<>();
        Map.put("phone", phone);
        Map.put("country_code", tvQuHao.getText().toString());
        MultipartBody body = HttpEncrypt.sendArgumentString(Map, this);
        apiService.send_code(body).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        // The returned data string becomes the login key and the countdown starts;
                        // a failed send leaves the previous key in place.
                        key = response.body().getData();
                        setTime();
                    } else {
                        ToastUtil.show("获取验证码失败");
                    }
                } else {
                    ToastUtil.show("网络加载失败");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    /**
     * 设置获取短信倒计时
     */
    public void setTime() {
        // The countdown starts only while the label shows its idle text, so a second successful
        // send during a countdown does not start another timer. The lambda passed to TimeCount
        // writes the idle text back, which lets a later send start a new countdown.
        if (tvYZM.getText().toString().equals("获取验证码")) {
            new TimeCount("second", 60000, 1000, tvYZM, () -> tvYZM.setText("获取验证码")).start();
        }
    }
}
