// Stand-in for the AdaPay SDK (com.chinapnr.android.adapay) written for this project: the entry point only. The
// payment itself is started and its status polled by the project's own unnamed.PaymentLauncher / PaymentQuery
// (this SDK's launcher and poller): doPay parses the payment config into a Payment and hands it to them. Nothing
// here reports success by itself: only the payment's query_url can (the backend replacement answers unpaid).
package com.chinapnr.android.adapay;

import android.app.Activity;

import unnamed.PayUtils;
import unnamed.PaymentLauncher;

public class AdaPay {
    /** Seconds the status of a launched payment is polled for. */
    private static final int QUERY_TIMEOUT_SECONDS = 30;

    private static PayCallback callback;

    public static void doPay(Activity activity, String payConfig, PayCallback payCallback) {
        callback = payCallback;
        if (PayUtils.checkParams(activity, payConfig)) {
            PayUtils.sendResult("0001", activity == null ? null : activity.getString(R.string.empty_info), payCallback);
            return;
        }
        new PaymentLauncher(activity, PayUtils.parsePayment(payConfig), QUERY_TIMEOUT_SECONDS, payCallback).launch();
    }

    /** The callback of the payment in progress (the last doPay). */
    public static PayCallback a() {
        return callback;
    }
}
