// Stand-in for the Alipay SDK (com.alipay.sdk.app), written for this project: only the members the app calls.
// Billing is not available here: every payment answers unpaid (resultStatus "4000"), nothing is charged, and
// nothing here can answer paid. (A test that pays an order posts Alipay's paid notice to the backend itself.)
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocking call (run it off the main thread); the result map holds resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
