/*
 * A bottom-anchored, full-width screen for giving diamonds to one user, who is passed in as the
 * intent extra "user". initData sizes the window, shows the stored "diamond_money" balance in the
 * hint, and fills the avatar, nickname, sex icon and account. The bt click posts the recipient
 * account and the typed value to give_diamond. Response code "2000" broadcasts event 1048578 and
 * finishes the screen. Event 1048857 is sent on dialog dismissal and again on destroy.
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

public class Activity_CR_ZS extends BaseActivity {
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
     * Set from the intent in initData and dereferenced in setView and sendHttp, so the "user"
     * extra must be present.
     */
    private UserCard.DataBean.UserBean user;
    @Override
    protected void initData() {
        // The window is made to span the full width, wrap its content's height and sit at the
        // bottom edge.
        Window window= getWindow();
        WindowManager.LayoutParams params= window.getAttributes();
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity= Gravity.BOTTOM;
        window.setAttributes(params);
        // The stored diamond balance is used only for the hint. The typed amount is never compared
        // with it.
        String diamond_money= SharedPreferencesTools.getSP(mContext,"sp_userinfo","diamond_money");
        etMoney.setHint("可赠送钻石"+diamond_money);
        user= (UserCard.DataBean.UserBean) getIntent().getSerializableExtra("user");
        // Unlike the cash-transfer screen, this call is not wrapped in a try, so an exception from
        // setView propagates out of initData.
        setView();
    }
    private void setView(){
        ImageLoadUtils.setCirclePhoto(mContext,user.getAvatar(),imHead);
        tvName.setText(user.getNickname());
        // Only "1" chooses cz_nan. Any other value chooses cz_nv, and a null sex throws.
        if(user.getSex().equals("1")){
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.cz_nan,0);
        }else {
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.cz_nv,0);
        }
        tvId.setText("ID:"+user.getAccount());
    }
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
                sendHttp();
                break;
            case R.id.tvAll:
                // Despite its name, this local holds the stored "diamond_money" value. Re-reading
                // it at click time fills the field with the current balance.
                String wages_money= SharedPreferencesTools.getSP(mContext,"sp_userinfo","diamond_money");
                etMoney.setText(wages_money);
                break;
            default:
                break;
        }
    }
    private void sendHttp(){
        // Only empty text is rejected here. Anything else is sent unchanged in the "money" field.
        if(etMoney.getText().toString().equals("")){
            ToastUtil.show("请输入钻石");
            return;
        }
        // The progress indicator is shown before the request, and both callbacks hide it on every
        // outcome.
        showProgress();
        HashMap<String,String> map = new HashMap<>();
        map.put("to_user_account",user.getAccount());
        map.put("money",""+etMoney.getText().toString());
        map.put("key","");
        MultipartBody body = HttpEncrypt.sendArgumentString(map,this);
        apiService.give_diamond(body).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The token is updated from the "authorization" header before the status is
                // checked, whether the response succeeded or not.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getMsg());
                    // Code "2000" alone triggers the event and finish. Other codes show the
                    // server's message and keep the screen open.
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
     * Emits the same event as onDestroy, so dismissing and then destroying the activity sends it
     * twice.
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
        return R.layout.activity_cr_zs;
    }
}
