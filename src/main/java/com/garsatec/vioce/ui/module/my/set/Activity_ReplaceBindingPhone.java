package com.garsatec.vioce.ui.module.my.set;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.time.TimeCount;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.login.Activity_Country;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ReplaceBindingPhone extends BaseActivity {

    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.tv_getCode)
    TextView tv_getCode;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvQuHao)
    TextView tvQuHao;

    /**
     * Kept across calls and written to sp_userinfo as a whole on success; the request methods
     * declare local maps with the same name.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Set only by a send_code reply with code 2000. Until then it stays null, and
     * replaceBindingPhone sends the text "null".
     */
    private String key;
    /**
     * "Activity_VerifyPhone" gives the change-phone title. "login" also opens the main screen
     * after binding. null or any other value is treated as plain binding.
     */
    private String type;


    @Override
    protected int initLayout() {
        return R.layout.activity_replace_binding_phone;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // The String payload becomes tvQuHao's text and is later sent as country_code; a
            // payload of another type is caught and printed, leaving tvQuHao unchanged.
            case 1048854:
                try {
                    String phone = (String) event.getData();
                    tvQuHao.setText(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1048600:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("Activity_VerifyPhone")) {
            tvTitle.setText("更换手机");
        } else {
            tvTitle.setText("绑定手机");
        }
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                getVerify();
                break;
            case R.id.btLogin:
                replaceBindingPhone();
                break;
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvQuHao:
                startActivity(new Intent(mContext, Activity_Country.class));
                break;
        }
    }

    private void getVerify() {
        // An empty field only shows a prompt; no format or length check is made before a code is
        // requested.
        if (!et_phone.getText().toString().equals("")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("phone", et_phone.getText().toString());
            hashMap.put("country_code", tvQuHao.getText().toString());
            MultipartBody multipartBody = HttpEncrypt.sendArgumentString(hashMap, this);
            Call<SendCode> call = apiService.send_code(multipartBody);
            call.enqueue(new Callback<SendCode>() {
                @Override
                public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                    // The token is replaced before the success check, so error replies update it
                    // too.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        ToastUtil.show(response.body().getMsg());
                        if (response.body().getCode().equals("2000")) {
                            key = response.body().getData();
                            //开始倒计时
                            setTime();
                        }
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<SendCode> call, Throwable t) {
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    call.cancel();
                }
            });
        } else {
            ToastUtil.show("请输入手机号");
        }
    }

    /**
     * Starts a 60000 ms countdown ticking every 1000 ms on tv_getCode, but only when the label
     * equals the idle text 获取验证码. The finish callback restores that text so a later tap can start
     * a new countdown.
     */
    public void setTime() {
        if (tv_getCode.getText().toString().equals("获取验证码")) {
            TimeCount timeCount = new TimeCount("second", 60000L, 1000L, tv_getCode, new TimeCountListener() {
                @Override
                public void onListenerFinish() {
                    tv_getCode.setText("获取验证码");

                }
            });
            timeCount.start();
        }
    }

    private void replaceBindingPhone() {
        // The checks run in order, empty first and then length: "123" has length 3 and gets the
        // second prompt, while "1234" passes and the request is sent.
        if (et_code.getText().toString().equals("")) {
            ToastUtil.show("请输入验证码");
        } else if (et_code.getText().toString().length() != 4) {
            ToastUtil.show("请输入正确的验证码");
        } else {
            showProgress();
            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("key", key + "");
            hashMap.put("code", et_code.getText().toString());
            MultipartBody multipartBody = HttpEncrypt.sendArgumentString(hashMap, this);
            Call<Main> call = apiService.bind_mobile(multipartBody);
            call.enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    hideProgress();
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        ToastUtil.show(response.body().getMsg());
                        if (response.body().getCode().equals("2000")) {
                            // Qualified with the outer class to reach the field map rather than
                            // the local one. The saved phone is whatever et_phone holds when the
                            // reply arrives, because bind_mobile receives only key and code.
                            Activity_ReplaceBindingPhone.this.hashMap.put("phone", et_phone.getText().toString());
                            SharedPreferencesTools.saveSP(mContext, "sp_userinfo", Activity_ReplaceBindingPhone.this.hashMap);
                            // In the login flow this opens the main screen and sends 1048600 and
                            // 1048642; 1048630 is sent after every successful binding.
                            if(type!=null&&type.equals("login")){
                                startActivity(new Intent(mContext,Activity_main.class));
                                EventBusUtil.sendEvent(new Event(1048600));
                                EventBusUtil.sendEvent(new Event(1048642));
                            }
                            EventBusUtil.sendEvent(new Event(1048630));
                            call.cancel();
                            finish();
                        }
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    hideProgress();
                    call.cancel();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
