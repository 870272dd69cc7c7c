/*
 * Screen for buying diamonds: it shows the cached diamond balance, loads recharge amounts and
 * payment methods from the server, and lets the user pick one of each before paying. initData
 * fills the header and balance, then sendHttp fetches the list. On success, setAdapter and
 * setpayAdapter build the two lists and preselect each list's first entry into selectResult and
 * payListInfo. The pay button calls recharge, which asks the server to create a payment and hands
 * the returned config to ZFBPay.pay or adaPay according to the returned pay_method. A successful
 * adaPay result in the recharge flow posts an event that this screen receives and finishes on.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.chinapnr.android.adapay.AdaPay;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.CreatePay;
import com.garsatec.vioce.entity.RechargeList;
import com.garsatec.vioce.entity.ResultInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Adapter_pay;
import com.garsatec.vioce.ui.adapter.ZuanShiAdapter;
import com.garsatec.vioce.zfbapi.ZFBPay;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值钻石
 */
public class Activity_Recharge_Diamond extends BaseActivity {
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvNum)
    TextView tvNum;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rootView)
    RelativeLayout rootView;
    @InjectView(R.id.llCont)
    LinearLayout llCont;
    @InjectView(R.id.mRvPlay)
    RecyclerView mRvPlay;
    @InjectView(R.id.btPay)
    Button btPay;
    /**
     * Data part of the recharge list response, set only when sendHttp gets code "2000". setAdapter
     * and setpayAdapter both read it, so it must be set before either runs.
     */
    private RechargeList.DataBean result;
    /**
     * Payment method currently chosen. It stays null until the list loads with at least one entry,
     * and the pay button refuses to continue while it is null.
     */
    private RechargeList.DataBean.PayListBean payListInfo;
    /**
     * Recharge amount currently chosen. It defaults to the first grid entry and is changed by taps
     * on the grid.
     */
    private RechargeList.DataBean.ListBean selectResult;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Two event codes reload the balance from preferences. Code 1048614 closes the screen, and
     * adaPay posts that code itself after a successful payment started from recharge.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 1048644:
                setYue();
                break;
            case 1048728:
                setYue();
                break;
            case 1048614:
                finish();
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recharge_diamond;
    }

    /**
     * Shows the cached balance straight away and empties the counter first, so the screen is not
     * blank while the list request is running.
     */
    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("充值");
        tvNum.setText("");
        setYue();
        sendHttp();
    }

    /**
     * Reads the diamond balance cached in the "sp_userinfo" preferences; it does not query the
     * server.
     */
    public void setYue() {
        String sp = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "diamond_money");
        tvNum.setText("" + sp);
    }

    /**
     * The payment method is checked before the amount, so with neither chosen only the
     * payment-method toast appears. The try catches only exceptions thrown while recharge builds
     * and queues its request; failures inside the async callbacks happen later and are not caught
     * here.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btPay:
                if (payListInfo == null) {
                    ToastUtil.show("请选择你的支付方式");
                    return;
                }
                if (selectResult == null) {
                    ToastUtil.show("请选择你要充值的金额");
                    return;
                }
                try {
                    recharge("" + selectResult.getAmount(), payListInfo.getCode());
                } catch (Exception e) {
                    ToastUtil.show("支付异常");
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns before building any request when there is no network, so the lists stay unbuilt and
     * both selections stay null.
     */
    private void sendHttp() {
        if (!Check.isNetworkConnected(mContext)) {
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("xianxiaapp", "1");
        MultipartBody Sign = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.recharge_list(Sign).enqueue(new Callback<RechargeList>() {
            @Override
            public void onResponse(Call<RechargeList> call, Response<RechargeList> response) {
                // Stores the authorization header from every response, whether or not it
                // succeeded, before any status check.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Only the body code "2000" counts as success. Any other code shows the
                    // server's own message instead.
                    if (response.body().getCode().equals("2000")) {
                        llCont.setVisibility(View.VISIBLE);
                        result = response.body().getData();
                        setAdapter();
                        // The amount grid is built first. setpayAdapter then preselects the first
                        // payment method.
                        setpayAdapter();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<RechargeList> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }

    /**
     * Builds the payment method list. The first method is preselected and marked clicked. A tap
     * clears the flag on every entry and then sets it on the tapped one, so exactly one entry
     * stays marked; notifyDataSetChanged redraws the marks.
     */
    private void setpayAdapter() {
        List<RechargeList.DataBean.PayListBean> pay_list = result.getPay_list();
        if (pay_list != null && pay_list.size() > 0) {
            payListInfo = pay_list.get(0);
            payListInfo.setIsClick(true);
        }
        mRvPlay.setLayoutManager(new LinearLayoutManager(mContext));
        Adapter_pay pay = new Adapter_pay(mContext, pay_list);
        mRvPlay.setAdapter(pay);
        pay.setmOnItemClickListerer((view, i) -> {
            for (int j = 0; j < pay_list.size(); j++) {
                pay_list.get(j).setIsClick(false);
            }
            payListInfo = pay_list.get(i);
            payListInfo.setIsClick(true);
            pay.notifyDataSetChanged();
        });
    }

    /**
     * Builds a three-column grid of recharge amounts and returns early when the list is empty,
     * leaving selectResult null. For amounts [6, 30, 98] the button first reads "确认充值（6元）";
     * tapping index 2 sets selectResult to the 98 entry and relabels the button with 98.
     */
    private void setAdapter() {
        if (result == null || result.getList().size() == 0) {
            return;
        }
        ZuanShiAdapter zuanShiAdapter = new ZuanShiAdapter(mContext, result.getList());
        selectResult = result.getList().get(0);
        btPay.setText("确认充值（" + selectResult.getAmount() + "元）");
        mRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Disables the grid's own nested scrolling handling.
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(zuanShiAdapter);
        zuanShiAdapter.setmOnItemClickListerer((view, i) -> {
            selectResult = result.getList().get(i);
            btPay.setText("确认充值（" + selectResult.getAmount() + "元）");
        });
    }

    /**
     * 支付宝支付
     */
    public void adaPay(String payConfig) {
        // The lambda's result parameter is the AdaPay outcome and shadows the result field. Only
        // result code "0000" counts as success.
        AdaPay.doPay(this, payConfig, result -> {
            if (result.getResultCode().equals("0000")) {
                ToastUtil.show("支付成功");
                // recharge writes "sp_paytype_rechareg" before paying. A success in that state
                // resets the style to "sp_paytype_pay" and posts 1048614, which receiveEvent here
                // answers with finish(). A success while the style is "sp_paytype_pay" posts
                // 1048578 instead.
                String sp = SharedPreferencesTools.getSignSP(mContext, "sp_pay_style");
                if (sp.equals("sp_paytype_pay")) {
                    EventBusUtil.sendEvent(new Event<>(1048578));
                } else if (sp.equals("sp_paytype_rechareg")) {
                    SharedPreferencesTools.saveSignSP(mContext, "sp_pay_style", "sp_paytype_pay");
                    EventBusUtil.sendEvent(new Event<>(1048614));
                }
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 生成支付宝信息
     */
    private void recharge(String order_amount, String payMethod) {
        HashMap<String, String> map = new HashMap<>();
        map.put("money", order_amount);
        map.put("pay_method", payMethod);
        if (showProgress()) {
            MultipartBody sign = HttpEncrypt.sendArgumentString(map, mContext);
            apiService.create_pay(sign).enqueue(new Callback<CreatePay>() {
                @Override
                public void onResponse(Call<CreatePay> call, Response<CreatePay> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().code.equals("2000")) {
                            // The pay style is marked as a recharge before the payment starts, so
                            // adaPay's success handler can tell this flow apart.
                            SharedPreferencesTools.saveSignSP(mContext, "sp_pay_style", "sp_paytype_rechareg");
                            // Dispatches on the pay_method returned by the server, not on the one
                            // sent. A method other than "raw_alipay" or "adapay_alipay" starts
                            // nothing.
                            if (response.body().data.pay_method.equals("raw_alipay")) {
                                ZFBPay.pay(mContext, response.body().data.pay_config + "");
                            } else if (response.body().data.pay_method.equals("adapay_alipay")) {
                                adaPay(response.body().data.pay_config + "");
                            }
                        } else {
                            ToastUtil.show("服务器开小差了，请稍后再试吧~");
                        }
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                    hideProgress();
                }

                @Override
                public void onFailure(Call<CreatePay> call, Throwable t) {
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    call.cancel();
                    hideProgress();
                }
            });
        }
    }

    /**
     * 支付宝支付
     */
    private void postHttpZFB(String text) {
        HashMap<String, String> map = new HashMap<>();
        MultipartBody sign = HttpEncrypt.sendArgumentString(map, this);
        apiService.getAlipayConfig(sign).enqueue(new Callback<ResultInfo>() {
            @Override
            public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {
                if (response.body() != null && response.body().status.equals("1")) {
                    //订单创建成功，开始使用支付宝支付
                    ZFBPay.payZFB(mContext,
                            response.body().result.notify_url,
                            response.body().result.merchant_private_key,
                            response.body().result.app_id,
                            response.body().result.system_time,
                            text,
                            response.body().result.out_trade_no,
                            "在线充值"
                    );
                }
            }

            @Override
            public void onFailure(Call<ResultInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }
}
