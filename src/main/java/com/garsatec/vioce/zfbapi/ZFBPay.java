/*
 * Hands a signed order string to Alipay's PayTask and turns the result into a toast, a preference
 * change and an EventBus event. payZFB builds and signs that order string on the device and then
 * calls pay, so both entry points end in the same result handling. Building or signing errors are
 * caught in payZFB before any payment starts.
 */
package com.garsatec.vioce.zfbapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝支付：把订单串交给支付宝，结果 "9000" 为成功，之后与汇付支付一样按 sp_pay_style 发事件
 * （sp_paytype_pay → 1048578；sp_paytype_rechareg → 改回 sp_paytype_pay 并发 1048614），否则提示支付失败。
 */
public class ZFBPay {

    /**
     * @param orderInfo 服务端生成的已签名订单串（create_pay 的 pay_config）
     */
    public static void pay(final Context context, final String orderInfo) {
        // The handler is bound to the main looper, so toasts and events run on the UI thread
        // whichever thread called pay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the cashier returns, hence the worker thread. The context is
                // cast to Activity, so callers must pass one.
                final Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only "9000" counts as success. Any other status, or a result with no
                        // resultStatus key, takes the failure branch.
                        if ("9000".equals(result.get("resultStatus"))) {
                            ToastUtil.show("支付成功");
                            String sp = SharedPreferencesTools.getSignSP(context, "sp_pay_style");
                            // A preference value other than these two gets only the success toast,
                            // and no event is sent.
                            if (sp.equals("sp_paytype_pay")) {
                                EventBusUtil.sendEvent(new Event<>(1048578));
                            } else if (sp.equals("sp_paytype_rechareg")) {
                                // The recharge mode lasts for one success only: afterwards the
                                // preference reads sp_paytype_pay again.
                                SharedPreferencesTools.saveSignSP(context, "sp_pay_style", "sp_paytype_pay");
                                EventBusUtil.sendEvent(new Event<>(1048614));
                            }
                        } else {
                            ToastUtil.show("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 客户端拼装 alipay.trade.app.pay 订单串并用商户私钥（PKCS8，RSA2）签名后支付
     */
    public static void payZFB(Context context, String notifyUrl, String merchantPrivateKey, String appId,
                              String systemTime, String amount, String outTradeNo, String subject) {
        try {
            // TreeMap keeps the keys in ascending order, so both strings list app_id, biz_content,
            // charset, method, notify_url, sign_type, timestamp and version in that order.
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", appId);
            params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                    + amount + "\",\"subject\":\"" + subject + "\",\"out_trade_no\":\"" + outTradeNo + "\"}");
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            params.put("notify_url", notifyUrl);
            params.put("sign_type", "RSA2");
            params.put("timestamp", systemTime);
            params.put("version", "1.0");
            // Both strings are built in the same loop. content holds raw values and is what gets
            // signed. order holds URL-encoded values and is what gets sent. For example, ":" in
            // notify_url stays raw in content and becomes %3A in order.
            StringBuilder content = new StringBuilder();
            StringBuilder order = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator goes only between pairs, so neither string starts with "&".
                if (content.length() > 0) {
                    content.append("&");
                    order.append("&");
                }
                content.append(e.getKey()).append("=").append(e.getValue());
                order.append(e.getKey()).append("=").append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // SHA256WithRSA is the algorithm that sign_type RSA2 declares.
            Signature signature = Signature.getInstance("SHA256WithRSA");
            // The key must be Base64 text of a PKCS8 key. Any other form makes generatePrivate
            // throw, which lands in the catch below.
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(merchantPrivateKey, Base64.DEFAULT))));
            signature.update(content.toString().getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line. DEFAULT would insert line breaks into the
            // value.
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            // The signature is URL-encoded because Base64 may contain "+", "/" and "=".
            pay(context, order + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("支付失败");
        }
    }
}
