/*
 * Polls a payment's query URL until it settles or time runs out, then reports once through the
 * PayCallback from AdaPay.a(). start arms a QueryTimer that calls startRequest about every 5
 * seconds; each poll's PayQueryCallback may call finish, and the timer's end calls finish with
 * 0002. Only the first finish acts, cancelling the newest request and the timer.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.chinapnr.android.adapay.AdaPay;
import com.chinapnr.android.adapay.PayCallback;
import com.chinapnr.android.adapay.R;
import com.chinapnr.android.adapay.bean.PayResult;
import com.chinapnr.android.adapay.bean.Payment;

import okhttp3.Call;

public class PaymentQuery implements QueryCallbacks.Starter {
    private int timeoutSeconds;
    private Payment payment;
    private PayCallback callback;
    private CountDownTimer timer;
    /**
     * 0 while polling, 1 after success, 2 after failure or timeout; QueryTimer reads it.
     */
    int status;

    Activity activity;

    private Call call;

    public PaymentQuery(Activity activity, int timeoutSeconds, Payment payment) {
        this.activity = activity;
        this.timeoutSeconds = timeoutSeconds;
        this.payment = payment;
        callback = AdaPay.a();
    }

    @Override
    public void start() {
        status = 0;
        String queryUrl = payment.getQuery_url();
        if (TextUtils.isEmpty(queryUrl)) {
            // Without a query URL the outcome is unknown, so it ends at once as still processing.
            finish("0002", activity.getString(R.string.processing), 2);
            return;
        }

        // A timeout of 0 or less makes CountDownTimer call onFinish at once, ending with 0002.
        timer = new QueryTimer(this, timeoutSeconds * 1000, 5000, queryUrl);
        timer.start();
    }

    final void finish(String code, String message, int status) {
        if (this.status != 0) {
            return;
        }

        this.status = status;

        // Each startRequest replaces call, so only the newest poll is cancelled; older replies are
        // ignored because status is no longer 0.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }

        if (callback == null) {
            return;
        }

        PayResult result = new PayResult();
        result.setResultCode(code);
        result.setResultMsg(message);
        result.setId(payment.getId());
        result.setOrderNo(payment.getOrder_no());
        result.setAmount(payment.getPay_amt());
        callback.onPayment(result);
    }

    public void startRequest(String url) {
        call = new HttpRequest.HttpRequestBuilder()
                .setUrl(url)
                .setCallback(new PayQueryCallback(this))
                .build()
                .execute();
    }
}
