/*
 * Screen that sends an entered amount from the stored wages balance to another account, confirmed
 * by an SMS code. sendSerchHttp looks up the typed account and, on code 2000, keeps it in inputId
 * and the returned profile in data, then setSelectView(1) shows the profile card. imQC calls
 * setSelectView(0), which returns to search mode and clears inputId. sendHttpYZM asks the server
 * to text a code to the stored phone and keeps the returned key. sendHttp posts the account,
 * amount, key and typed code to dai_recharge; on code 2000 it posts event 1048578 and closes the
 * screen.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.SendCode;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.time.TimeCount;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_daichong extends BaseActivity {


    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.etId)
    EditText etId;
    @InjectView(R.id.imQC)
    ImageView imQC;
    @InjectView(R.id.imSerch)
    ImageView imSerch;
    @InjectView(R.id.rlUserData)
    LinearLayout rlUserData;
    @InjectView(R.id.imHead)
    ImageView imHead;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.tvId)
    TextView tvId;
    @InjectView(R.id.etYZM)
    EditText etYZM;
    @InjectView(R.id.tvYZM)
    TextView tvYZM;
    @InjectView(R.id.etMoney)
    EditText etMoney;
    @InjectView(R.id.tvAll)
    TextView tvAll;
    /**
     * Account confirmed by the last successful search. While it is null or empty, sendHttp refuses
     * to submit.
     */
    private String inputId;
    /**
     * Profile from the last successful search, read by setSelectView(1). setSelectView(0) does not
     * clear it.
     */
    private ChatStateInfo.data data;
    /**
     * Value returned by send_code and sent back as the key field. Until a code is requested it is
     * null, and the string concatenation in sendHttp turns it into the text "null".
     */
    private String key;

    @Override
    protected int initLayout() {
        return R.layout.activity_daichong;
    }

    @Override
    protected void initData() {
        tvTitle.setText("兑换");
        // The stored wages_money balance only sets the hint. The amount field stays empty until
        // tvAll is tapped.
        String sp = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "wages_money");
        etMoney.setHint("可兑换金额"+sp+"元");
    }

    /**
     * Dispatches clicks by view id; an id not listed here is ignored.
     */
    public void doClick(View v){
        switch (v.getId()){
            case R.id.rlBack:
                finish();
                break;
            case R.id.imSerch:
                sendSerchHttp();
                break;
            case R.id.imQC:
                setSelectView(0);
                break;
            case R.id.bt:
                sendHttp();
                break;
            case R.id.tvYZM:
                sendHttpYZM();
                break;
            case R.id.tvAll:
                // Copies the whole stored balance into the amount field, as the same string the
                // hint shows.
                String sp = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "wages_money");
                etMoney.setText(sp);
                break;
        }
    }

    private void sendHttp(){
        // Checks run in order and stop at the first failure, so a missing account is reported
        // before a missing amount. The code field is not checked and may be sent empty.
        if (inputId == null || inputId.equals("")){
            ToastUtil.show("请选择ID");
            return;
        }
        if (etMoney.getText().toString().equals("")){
            ToastUtil.show("请输入兑换金额");
            return;
        }
        // The progress indicator shown here is hidden in both callbacks.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("to_user_account", "" + inputId );
        // The amount is sent exactly as typed; no numeric or range check is done here.
        params.put("money", "" + etMoney.getText().toString());
        params.put("key", "" + key);
        params.put("code", etYZM.getText().toString());

        // HttpEncrypt turns the parameter map into the multipart body that each API call takes.
        MultipartBody body = HttpEncrypt.sendArgumentString(params, this);

        apiService.dai_recharge(body).enqueue(new Callback<Main>() {

            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The authorization header of every response, whether successful or not, is passed
                // to setToken. If the header is absent, the value passed is null.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // The server message is shown for any code, but only code 2000 sends the event
                    // and closes the screen.
                    ToastUtil.show(response.body().getMsg());
                    if (response.body().getCode().equals("2000")){
                        EventBusUtil.sendEvent(new Event(1048578));
                        finish();
                    }
                } else {
                    // A non-2xx HTTP status shows only the generic message; the body is not read.
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Each exit from this callback cancels the call and hides the progress indicator.
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideProgress();
            }
        });
    }

    private void sendSerchHttp() {
        // The text is final so the callback can store exactly what was searched, even if etId is
        // edited while the request is pending.
        final String nameOrId = etId.getText().toString();
        if (nameOrId == null || nameOrId.equals("")){
            ToastUtil.show("请输入ID");
            return;
        }
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", nameOrId);

        MultipartBody body = HttpEncrypt.sendArgumentString(params, this);

        apiService.getChatState(body).enqueue(new Callback<ChatStateInfo>() {

            @Override
            public void onResponse(Call<ChatStateInfo> call, Response<ChatStateInfo> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Only code 2000 replaces inputId and data. Any other code shows the server
                    // message and leaves the previous selection as it was.
                    if (response.body().code.equals("2000")) {
                        inputId = nameOrId;
                        data = response.body().data;
                        setSelectView(1);
                    }else {
                        ToastUtil.show(response.body().msg);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<ChatStateInfo> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * 根据类型刷新界面
     */
    private void setSelectView(int type) {
        // Type 0 hides the profile card and clear icon, shows the search icon and forgets the
        // account. Type 1 does the reverse and fills the card from data. Any other value changes
        // nothing.
        if (type == 0) {
            rlUserData.setVisibility(View.GONE);
            imSerch.setVisibility(View.VISIBLE);
            imQC.setVisibility(View.GONE);
            inputId = "";
        } else if (type == 1) {
            rlUserData.setVisibility(View.VISIBLE);
            imSerch.setVisibility(View.GONE);
            imQC.setVisibility(View.VISIBLE);
            // If data is null, the card is shown but left unfilled.
            if (data != null) {
                ImageLoadUtils.setCirclePhoto(mContext,data.head_pic,imHead);
                tvName.setText(data.nickname);
                // Sex "1" gets the cz_nan icon; every other value, null included, gets cz_nv.
                if (data.sex != null && data.sex.equals("1")) {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_nan, 0);
                } else {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cz_nv, 0);
                }
                tvId.setText("ID " + inputId);
            }
        }
    }



    /**
     * 发送验证码
     */
    private void sendHttpYZM(){
        // The phone comes from stored user info, not from this screen. An empty value stops here
        // before any request is made.
        String phone = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "phone");
        if (phone.equals("")) {
            ToastUtil.show("你还没有绑定手机号，请先绑定手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);

        MultipartBody body = HttpEncrypt.sendArgumentString(params, this);

        // No progress indicator is shown for this request. The countdown starts only when the
        // server answers 2000.
        apiService.send_code(body).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        // Each successful request overwrites the key, so submit always carries the
                        // key of the latest code.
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
                // A transport failure is only logged. The user sees no message and can tap again.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    public void setTime(){
        // A countdown of 60000 ms ticking every 1000 ms starts on tvYZM only when its text equals
        // the idle label. The lambda restores that label when the countdown ends.
        if (tvYZM.getText().toString().equals("获取验证码")) {
            TimeCount timeCount = new TimeCount("second", 60000L, 1000L, tvYZM, () -> tvYZM.setText("获取验证码"));
            timeCount.start();
        }
    }
}
