/*
 * Withdrawal screen: it loads the user's last withdrawal data, shows the recipient name, the
 * available amount and the rules, and submits a withdrawal to an account typed by the user.
 * initData reads the optional "type" and "money" extras, then sendHttp fetches data and setView
 * fills the screen. The submit button first checks the cached "is_real" flag, then TiXian
 * validates the inputs and postWithdraw sends them. On success the screen posts event 1048578 and
 * closes.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.LastWithdraw;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.IdentificationTools;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_WithDrawal extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvSM)
    TextView tvSM;
    @InjectView(R.id.etAliPay)
    EditText etAliPay;
    @InjectView(R.id.etMoney)
    EditText etMoney;
    @InjectView(R.id.tvGuiZe)
    TextView tvGuiZe;
    /**
     * Response data from last_withdraw. It stays null until that request succeeds, and the
     * fill-all button checks for this.
     */
    private LastWithdraw.DataBean data;
    /**
     * Optional "type" extra, sent with both requests only when non-empty.
     */
    private String type;
    /**
     * Optional "money" extra. When non-empty it replaces the server's wages_money in the amount
     * hint.
     */
    private String money;

    @Override
    protected int initLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initData() {
        tvTitle.setText("提现");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        money = intent.getStringExtra("money");
        sendHttp();
    }

    /**
     * An empty map is still signed and sent when type is absent. Only body code "2000" stores data
     * and fills the view.
     */
    private void sendHttp() {
        HashMap<String, String> map = new HashMap<>();
        if (type != null && !type.equals("")) {
            map.put("type", type);
        }
        MultipartBody Sign = HttpEncrypt.sendArgumentString(map, this);

        apiService.last_withdraw(Sign).enqueue(new Callback<LastWithdraw>() {
            @Override
            public void onResponse(Call<LastWithdraw> call, Response<LastWithdraw> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        data = response.body().getData();
                        setView();
                    } else {
                        ToastUtil.show(response.body().getMsg() + "");
                    }
                } else {
                    ToastUtil.show("网络加载失败");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<LastWithdraw> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    /**
     * Example: a "money" extra of "50" gives the hint "可转出到卡50元"; with no extra, the server's
     * wages_money is used instead.
     */
    private void setView() {
        tvSM.setText("提现人 " + data.getReal_name());
        if (money != null && !money.equals(""))
            etMoney.setHint("可转出到卡" + money + "元");
        else
            etMoney.setHint("可转出到卡" + data.getWages_money() + "元");
        tvGuiZe.setText(data.getRule() + "");
    }

    /**
     * Besides back, the clear button empties the amount, and the all button copies wages_money
     * once data has loaded. The submit button withdraws only when the cached "is_real" value is
     * "1"; otherwise it starts IdentificationTools.sendSMHttp.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.imQC:
                etMoney.setText("");
                break;
            case R.id.tvAll:
                if (data != null)
                    etMoney.setText(data.getWages_money() + "");
                break;
            case R.id.bt:
                String aSign = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "is_real");
                if (aSign.equals("1")) {
                    TiXian();
                } else {
                    IdentificationTools.sendSMHttp(Activity_WithDrawal.this, null);
                }
                break;
        }
    }

    /**
     * The account is checked before the amount. "abc" fails parsing and "0" or "-3" fails the
     * greater-than-zero check. "12.5" passes and the original string "12.5" is sent, not the
     * parsed number. The bank name is always "支付宝".
     */
    private void TiXian() {
        String money = "" + etMoney.getText().toString();
        String aliPay = etAliPay.getText().toString();

        if (aliPay.equals("")) {
            ToastUtil.show("请输入支付宝账号");
            return;
        }
        if (!money.equals("")) {
            double m;
            try {
                m = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                ToastUtil.show("请输入要提现的金额");
                return;
            }
            if (m > 0) {
                postWithdraw(money, "支付宝", aliPay);
            } else {
                ToastUtil.show("提现的金额必须大于0");
            }
        } else {
            ToastUtil.show("请输入要提现的金额");
        }
    }

    /**
     * Adds type only when present, as sendHttp does. showProgress is called without checking its
     * result.
     */
    private void postWithdraw(String money, String banks, String bank_number) {
        showProgress();

        HashMap<String, String> map = new HashMap<>();
        map.put("money", money);
        map.put("bank_name", banks);
        map.put("bank_number", bank_number);
        if (type != null && !type.equals("")) {
            map.put("type", type);
        }
        MultipartBody Sign = HttpEncrypt.sendArgumentString(map, this);

        apiService.withdraw(Sign).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // The server's message is shown for every HTTP-successful response. Only code
                    // "2000" also posts 1048578 and closes the screen.
                    ToastUtil.show(response.body().getMsg());
                    if (response.body().getCode().equals("2000")) {
                        EventBusUtil.sendEvent(new Event(1048578));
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
                // Shows the throwable's text in the toast, then cancels the call and hides the
                // progress.
                ToastUtil.show("支付" + t);
                call.cancel();
                hideProgress();
            }
        });
    }

}
