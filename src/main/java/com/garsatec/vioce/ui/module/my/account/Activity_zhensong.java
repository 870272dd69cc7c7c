/*
 * Screen that gives diamonds from the stored diamond balance to another account, checked by an SMS
 * code. A search through sendSerchHttp sets inputId and data on code 2000, and setSelectView(1)
 * shows the recipient's card. imQC goes back to search mode and clears inputId. sendHttpYZM
 * requests a code for the stored phone and keeps the returned key. sendHttp posts the account,
 * amount, key and typed code to give_diamond; on code 2000 it posts event 1048578 and finishes.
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

public class Activity_zhensong extends BaseActivity {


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
     * Recipient account set only by a successful search. When it is null or empty, submitting is
     * refused.
     */
    private String inputId;
    /**
     * Recipient profile from the last successful search. Returning to search mode leaves it in
     * place.
     */
    private ChatStateInfo.data data;
    /**
     * Set from the send_code reply. If it is still null at submit, the key field is sent as the
     * text "null".
     */
    private String key;

    @Override
    protected int initLayout() {
        return R.layout.activity_zhengsong;
    }

    @Override
    protected void initData() {
        tvTitle.setText("赠送");
        // The diamond_money value appears only in the hint; the field itself stays empty until
        // tvAll fills it.
        String sp = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "diamond_money");
        etMoney.setHint("可赠送钻石"+sp);
    }

    /**
     * Each handled view id maps to one action; any other id does nothing.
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
                // Fills the amount with the full stored diamond balance string.
                String sp = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "diamond_money");
                etMoney.setText(sp);
                break;
        }
    }

    private void sendHttp(){
        // The account check comes before the amount check, and the first failure returns. The code
        // field is sent without being checked.
        if (inputId == null || inputId.equals("")){
            ToastUtil.show("请选择ID");
            return;
        }
        if (etMoney.getText().toString().equals("")){
            ToastUtil.show("请输入钻石");
            return;
        }
        // Both callbacks below hide this indicator.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("to_user_account", "" + inputId );
        // The amount string is passed through unchanged; no number or limit check happens here.
        params.put("money", "" + etMoney.getText().toString());
        params.put("key", "" + key);
        params.put("code", etYZM.getText().toString());

        // HttpEncrypt builds the multipart request body from the parameter map.
        MultipartBody body = HttpEncrypt.sendArgumentString(params, this);

        apiService.give_diamond(body).enqueue(new Callback<Main>() {

            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The authorization header of every response is handed to setToken, and null is
                // passed when the header is missing.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getMsg());
                    // Only code 2000 posts event 1048578 and closes the screen; the message above
                    // is shown for every code.
                    if (response.body().getCode().equals("2000")){
                        EventBusUtil.sendEvent(new Event(1048578));
                        finish();
                    }
                } else {
                    // A non-2xx status shows the generic text without reading the body.
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // On every path the call is cancelled and the progress indicator hidden.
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
        // Captured as final so the callback stores the searched text rather than whatever etId
        // holds when the reply arrives.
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
                    // A code other than 2000 keeps the old inputId and data and only shows the
                    // server message.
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
        // Mode 0 shows the search icon and clears the selection. Mode 1 shows the card and clear
        // icon and fills the card from data. Other values are ignored.
        if (type == 0) {
            rlUserData.setVisibility(View.GONE);
            imSerch.setVisibility(View.VISIBLE);
            imQC.setVisibility(View.GONE);
            inputId = "";
        } else if (type == 1) {
            rlUserData.setVisibility(View.VISIBLE);
            imSerch.setVisibility(View.GONE);
            imQC.setVisibility(View.VISIBLE);
            // When data is null, the card becomes visible but is left empty.
            if (data != null) {
                ImageLoadUtils.setCirclePhoto(mContext,data.head_pic,imHead);
                tvName.setText(data.nickname);
                // Only sex "1" gets the cz_nan icon. Null or any other value shows cz_nv.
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
        // The phone is taken from stored user info. If it is empty, the method returns without
        // sending a request.
        String phone = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "phone");
        if (phone.equals("")) {
            ToastUtil.show("你还没有绑定手机号，请先绑定手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);

        MultipartBody body = HttpEncrypt.sendArgumentString(params, this);

        // Unlike search and submit, this request shows no progress indicator.
        apiService.send_code(body).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        // The newest key replaces any earlier one, so submit sends the key that
                        // matches the latest code.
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
                // A failure is logged without a toast, so the user can simply tap tvYZM again.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    public void setTime(){
        // The countdown of 60000 ms in 1000 ms steps starts only while tvYZM shows the idle label.
        // When the countdown ends, the lambda puts that label back.
        if (tvYZM.getText().toString().equals("获取验证码")) {
            TimeCount timeCount = new TimeCount("second", 60000L, 1000L, tvYZM, () -> tvYZM.setText("获取验证码"));
            timeCount.start();
        }
    }
}
