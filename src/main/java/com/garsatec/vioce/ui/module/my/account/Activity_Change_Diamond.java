/*
 * A screen that converts the stored "wages_money" balance into diamonds. initData sets the title
 * and shows a hint of floor(balance × 10) diamonds, then opens the soft keyboard on the input
 * after 500 ms. On a bt click the text must parse as a positive int. It is then posted to
 * exchange_diamond together with the stored user id and the optional "type" extra. Response code
 * "2000" broadcasts event 1048578 and closes the screen.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Change_Diamond extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.etInput)
    EditText etInput;
    /**
     * Used only to build the hint in initData.
     */
    private String wages_money;
    /**
     * Taken from the intent and added to the request only when it is non-null, so the "type" key
     * is omitted when the extra is absent.
     */
    private String type;
    @Override
    protected void initData() {
        type=getIntent().getStringExtra("type");
        tvTitle.setText("兑换钻石");
        wages_money= SharedPreferencesTools.getSP(mContext,"sp_userinfo","wages_money");
        // The stored value must be numeric. If it is null or not a number, parseDouble throws and
        // initData stops before the keyboard task is posted.
        double x=Double.parseDouble(wages_money);
        double y=x*10;
        // The floor drops any fractional diamond. For example, "12.35" becomes 123.5 and then
        // 123.0, and concatenation shows it as "123.0".
        double shuzi=  Math.floor(y);
        etInput.setHint("可兑换"+shuzi+"钻石");
        // A Handler created on the main thread posts its runnable back to that thread, so the
        // focus and keyboard calls run on the UI thread.
        final Handler handler = new Handler();
        // 延迟弹出软键盘
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                // The input is made focusable and given focus first, because showSoftInput acts on
                // the view that currently has focus.
                etInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etInput, 0);
            }
        };
        handler.postDelayed(runnable, 500);

    }
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
                String is_real= SharedPreferencesTools.getSP(mContext,"sp_userinfo","is_real");
                String jine=etInput.getText().toString();
                if(jine.equals("")){
                    ToastUtil.show("请输入要兑换的金额");
                    return;
                }
                // Whole numbers only. Decimals, or values beyond int range, are rejected
                // with a message. The amount is not compared with the
                // balance.
                Integer moneyIn;
                try {
                    moneyIn= Integer.parseInt(jine);
                } catch (NumberFormatException e) {
                    ToastUtil.show("请输入正确的整数金额");
                    return;
                }
                // Rejects 0 and negative values. For example, "-5" parses but is stopped here.
                if(!(moneyIn >0)) {
                    ToastUtil.show("兑换的金额必须大于0");
                    return;
                }
                // The parsed int is turned back into a string, so input such as "007" is sent as
                // "7".
                sendHttp(moneyIn+"");
                break;
            // Closes the screen without sending anything.
            case R.id.rlBack:
                finish();
                break;
            default:
                break;
        }
    }
    private void sendHttp(String money){
        // The request is built and sent only when showProgress() returns true. Otherwise the click
        // has no effect.
        if(showProgress()){
            HashMap<String,String> map = new HashMap<>();
            // The sender is identified by the "id" stored in "sp_userinfo", not by anything passed
            // to this screen.
            map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
            map.put("money",money);
            if(type!=null){
                map.put("type",type);
            }
            MultipartBody body = HttpEncrypt.sendArgumentString(map,this);
            apiService.exchange_diamond(body).enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    // The token is refreshed from the "authorization" header for every response,
                    // successful or not.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        ToastUtil.show(response.body().getMsg());
                        // Only code "2000" sends the event and finishes. Other codes show the
                        // server's message and leave the screen open.
                        if(response.body().getCode().equals("2000")){
                            EventBusUtil.sendEvent(new Event<>(1048578));
                            finish();
                        }
                    }else{
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                    hideProgress();
                }
                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    // On failure a log line is written and the user sees a toast.
                    LogUtil.I("网络请求失败信息: "+t.toString());
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                    hideProgress();
                }
            });
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_change_diamond;
    }
}
