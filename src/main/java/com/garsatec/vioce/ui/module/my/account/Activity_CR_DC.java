/*
 * A bottom-anchored, full-width screen for sending an amount to one user, who is passed in as the
 * intent extra "user". initData sizes the window, shows the stored "wages_money" balance as the
 * input hint, and fills the avatar, nickname, sex icon and account from that user. The bt click
 * validates the input and posts the recipient account and amount to dai_recharge. A response whose
 * code is "2000" broadcasts event 1048578 and closes the screen. Event 1048857 is sent both when
 * the dialog is dismissed and when the activity is destroyed.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.UserCard;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_CR_DC extends BaseActivity {
    @InjectView(R.id.imHead)
    ImageView imHead;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.tvId)
    TextView tvId;
    @InjectView(R.id.etMoney)
    EditText etMoney;
    @InjectView(R.id.tvAll)
    TextView tvAll;
    /**
     * Read from the intent in initData and then dereferenced by both setView and sendHttp, so the
     * "user" extra has to be present and of this type.
     */
    private UserCard.DataBean.UserBean user;
    @Override
    protected void initData() {
        // The window is made full width and only as tall as its content, with gravity set to the
        // bottom edge of the screen.
        Window window= getWindow();
        WindowManager.LayoutParams params= window.getAttributes();
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity= Gravity.BOTTOM;
        window.setAttributes(params);
        // The balance is read from the "sp_userinfo" preferences. It appears only as the hint text
        // and is never compared with the amount the user types.
        String wages_money= SharedPreferencesTools.getSP(mContext,"sp_userinfo","wages_money");
        etMoney.setHint("可兑换金额"+wages_money+"元");
        user= (UserCard.DataBean.UserBean) getIntent().getSerializableExtra("user");
        // Any exception thrown while filling the views, such as a missing extra or a null sex, is
        // caught and printed, so the screen still opens with those views left unfilled.
        try {
            setView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setView(){
        ImageLoadUtils.setCirclePhoto(mContext,user.getAvatar(),imHead);
        tvName.setText(user.getNickname());
        // Only the value "1" selects the cz_nan icon. Any other value, including an empty string,
        // selects cz_nv.
        if(user.getSex().equals("1")){
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.cz_nan,0);
        }else {
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.cz_nv,0);
        }
        tvId.setText("ID:"+user.getAccount());
    }
    /**
     * Dispatches on the view id. bt submits the amount, and tvAll copies the whole stored balance
     * into the input.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
              sendHttp();
                break;
            case R.id.tvAll:
                // The balance is read again at click time, so the field gets the current stored
                // value rather than the one shown in the hint at startup.
                String wages_money= SharedPreferencesTools.getSP(mContext,"sp_userinfo","wages_money");
                etMoney.setText(wages_money);
                break;
            default:
                break;
        }
    }
    private void sendHttp(){
        // Only empty text is rejected. Any other text, for example "0" or "abc", is sent to the
        // server exactly as typed.
        if(etMoney.getText().toString().equals("")){
            ToastUtil.show("请输入兑换金额");
            return;
        }
        // The progress indicator is shown before the request starts. Both callbacks hide it, so it
        // is cleared on success, on an error status and on a network failure.
        showProgress();
        HashMap<String,String> map = new HashMap<>();
        map.put("to_user_account",user.getAccount());
        map.put("money",""+etMoney.getText().toString());
        map.put("key","");
        MultipartBody body = HttpEncrypt.sendArgumentString(map,this);
        // enqueue runs the request asynchronously, and Retrofit delivers these callbacks on the
        // Android main thread, so they can update the UI directly.
        apiService.dai_recharge(body).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The token is replaced from the "authorization" header before the status is
                // checked, so error responses update it too. If the header is absent, null is
                // passed.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getMsg());
                    // The server message is shown for any successful HTTP status. Only code "2000"
                    // sends the event and finishes, so any other code leaves the screen open for
                    // another try.
                    if (response.body().getCode().equals("2000")) {
                        EventBusUtil.sendEvent(new Event<>(1048578));
                        finish();
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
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
    /**
     * Sends the same event as onDestroy, so a dismissal followed by destruction emits it twice.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        EventBusUtil.sendEvent(new Event<>(1048857));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.sendEvent(new Event<>(1048857));
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_cr_dc;
    }
}
