// Stand-in for the Alipay SDK (com.alipay.sdk.app), written for this project: only the members the app calls.
// Billing is not available here: every payment answers unpaid (resultStatus "4000"), nothing is charged. Only a
// test may set `paid`: then the payment succeeds ("9000") and, as Alipay's server does, the order's notify_url
// is told the order (out_trade_no, total_amount) was paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by tests only (never by the app): the user completes the payment. */
    public static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Blocking call (run it off the main thread); the result map holds resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付未完成");
        if (paid && notifyPaid(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
        }
        return result;
    }

    /** Posts the paid notice to the order's notify_url; true if the merchant answered "success". */
    private static boolean notifyPaid(String orderInfo) {
        try {
            Uri order = Uri.parse("?" + orderInfo);
            JSONObject biz = new JSONObject(order.getQueryParameter("biz_content"));
            String form = "out_trade_no=" + URLEncoder.encode(biz.getString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.getString("total_amount"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection c = (HttpURLConnection) new URL(order.getQueryParameter("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            byte[] body = new byte[16];
            int n = c.getInputStream().read(body);
            return n > 0 && new String(body, 0, n, "UTF-8").equals("success");
        } catch (Exception e) {
            return false;
        }
    }
}
