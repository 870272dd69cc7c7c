/*
 * Lets the signed-in user bind a phone number: the user types a number, requests a verification
 * code, enters the code and submits. doClick routes taps on back, get-code and finish. getVerify
 * starts a 60-second countdown on the get-code label and requests a code. setLogin validates both
 * inputs and sends the user id, number and code. On a status of "1" it stores the number in the
 * sp_userinfo preferences, posts event 1048838 and closes. Both requests run through Retrofit's
 * enqueue and report their results by toast.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.TimeCountListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.time.TimeCount;
import com.garsatec.vioce.tools.login.EditTextUtils;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_BindingPhone extends BaseActivity {

    /**
     * The injected fields are package-private because Activity_BindingPhone$$ViewInjector assigns
     * them directly; initData and the request callbacks read them, so injection must already have
     * run.
     */
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.tv_getCode)
    TextView tv_getCode;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Used only on a successful bind, where it carries the bound number under the "phone" key into
     * saveSP for sp_userinfo; put overwrites that key on each success.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected int  initLayout() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("绑定手机号");

        // Each touch passes touch_flag and the field to EditTextUtils.Utils; returning false
        // leaves the event to the EditText, so its own focus and cursor handling still run.
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            int  touch_flag = 0 ;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.Utils(touch_flag,et_phone);
                return false;
            }
        });

        et_code.setOnTouchListener(new View.OnTouchListener() {
            int  touch_flag = 0 ;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.Utils(touch_flag,et_code);
                return false;
            }
        });
    }

    /**
     * Dispatches taps by view id; ids not listed fall through the switch and are ignored.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tv_getCode:
                getVerify();
                break;
            case R.id.buttonwangcheng://完成
                // setLogin runs only when Check.isFastClick() returns true; otherwise the tap is
                // dropped.
                if (!Check.isFastClick())return;
                setLogin();
                break;
        }
    }



    private void getVerify() {
        // Only emptiness is checked here, and the number is sent exactly as typed; empty input
        // shows a prompt toast and sends nothing.
        if (!et_phone.getText().toString().equals("")){
            // The countdown starts before the request is sent, so it keeps running whatever the
            // request's outcome.
            setTime();
            HashMap<String, String> hashMap = new  HashMap();
            hashMap.put("mobile",et_phone.getText().toString());
            // is_check "1" and type "3" are fixed values sent with every code request from this
            // screen.
            hashMap.put("is_check","1");
            hashMap.put("type","3");
            // HttpEncrypt.sendArgumentString turns the map into the MultipartBody that
            // apiService.getVerify takes.
            MultipartBody body = HttpEncrypt.sendArgumentString(hashMap,this);
            Call<PublicInfo> data = apiService.getVerify(body);
            data.enqueue(new Callback<PublicInfo>() {
                @Override
                public void onResponse(Call<PublicInfo> call ,Response<PublicInfo> response) {
                    if (response.isSuccessful()){

                        // On any HTTP success the server's text field is shown as the toast,
                        // whatever its content.
                        ToastUtil.show(response.body().text);
                    }else{
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<PublicInfo> call ,Throwable t) {
                    LogUtil.I("网络请求失败信息: "+t.toString());
                    call.cancel();
                }
            });
        }else{
            ToastUtil.show("请输入手机号");
        }
    }


    /**
     * Starts a countdown only while tv_getCode shows the idle "获取验证码" text. The finish listener
     * writes that text back, which lets a later tap start a new countdown.
     */
    public void setTime() {
        if (tv_getCode.getText().toString().equals("获取验证码")) {
            tv_getCode.setBackgroundResource(R.drawable.button_noclick);
            // 60 * 1000 ms with a 1000 ms interval gives 60 one-second ticks, driven by TimeCount
            // on tv_getCode.
            TimeCount timeCount = new TimeCount("second", 60 * 1000, 1000, tv_getCode, new TimeCountListener() {
                @Override
                public void onListenerFinish() {
                    tv_getCode.setText("获取验证码");
                }
            });
            timeCount.start();
        }
    }

    //绑定手机号
    private void setLogin() {
        // The checks run in order: empty number, empty code, then a code length other than exactly
        // 4. The first failure shows its toast and sends nothing, so "123" and "12345" both stop
        // at the third check.
        if (et_phone.getText().toString().equals("")) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (et_code.getText().toString().equals("")) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (et_code.getText().toString().length() != 4) {
            ToastUtil.show("请输入正确的验证码");
            return;
        }
        // The progress indicator shown here is hidden again in both onResponse and onFailure.
        showProgress();
       // The user id is read from sp_userinfo under key "id" and sent as user_id next to the
       // number and code.
       String id = SharedPreferencesTools.getSP(this,"sp_userinfo","id");

       HashMap<String, String> map = new HashMap<>();
        map.put("user_id", id);
        map.put("mobile", et_phone.getText().toString());
        map.put("code", et_code.getText().toString());

        MultipartBody body = HttpEncrypt.sendArgumentString(map,this);
        Call<PublicInfo> data = apiService.bindMobile(body);
        data.enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                if (response.isSuccessful()){
                    ToastUtil.show(response.body().text);
                    // The server's text is toasted for every successful HTTP response. The number
                    // is saved, the event sent and the screen finished only when status equals
                    // "1".
                    if (response.body().status.equals("1")){
                        hashMap.put("phone",et_phone.getText().toString());
                        SharedPreferencesTools.saveSP(mContext,"sp_userinfo",hashMap);
                        EventBusUtil.sendEvent(new Event<>(1048838));
                        finish();
                    }
                }else{
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                hideProgress();
                call.cancel();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                hideProgress();
                LogUtil.I("网络请求失败信息: "+t.toString());
                call.cancel();
            }
        });
    }
}
