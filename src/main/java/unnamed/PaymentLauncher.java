/*
 * Starts a payment by its channel and then hands tracking to PaymentQuery. launch rejects a null
 * payment with 0001; for alipay it opens the payment info as a URI in another app through
 * ACTION_VIEW, then starts status polling with the same timeout. The wx branch does nothing and
 * unknown channels end without a result. Results here go to the constructor's callback, while
 * PaymentQuery reports to the one AdaPay.a() returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.chinapnr.android.adapay.PayCallback;
import com.chinapnr.android.adapay.R;
import com.chinapnr.android.adapay.bean.PayResult;
import com.chinapnr.android.adapay.bean.Payment;

public class PaymentLauncher {
    private Payment payment;
    private Activity activity;
    private int timeoutSeconds;
    private PayCallback callback;

    public PaymentLauncher(Activity activity, Payment payment, int timeoutSeconds, PayCallback callback) {
        this.activity = activity;
        this.payment = payment;
        this.timeoutSeconds = timeoutSeconds;
        this.callback = callback;
    }


    public void launch() {

        if (payment == null) {
            notifyResult("0001", activity.getString(R.string.empty_info));
            return;
        }

        // Channel strings must match exactly; any other value falls through without calling back.
        switch (payment.getPay_channel()) {
            case "wx":
                payByWechat();
                break;
            case "alipay":
                payByAlipay();
                break;
            default:
        }
    }

    private void payByWechat() {
    }

    private void payByAlipay() {
        String payInfo = payment.getExpend().getPay_info();
        if ("false".equals(payment.getProd_mode()) && !TextUtils.isEmpty(payInfo)) {
            //测试环境
            payInfo = payInfo + "?payment_id=" + payment.getId() + "&pay_channel=" + payment.getPay_channel() + "&scheme=adapay://demo";
        }

        // Checked after the append, which only runs for non-empty info, so empty info is still
        // rejected here.
        if (TextUtils.isEmpty(payInfo)) {
            notifyResult("0001", activity.getString(R.string.empty_info));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(payInfo);
        intent.setData(content_url);
        // startActivity throws if no app handles the URI, and then polling never starts.
        activity.startActivity(intent);

        // Polling begins as soon as the other app is opened, not when the user comes back.
        new PaymentQuery(activity, timeoutSeconds, payment).start();
    }

    private void notifyResult(String code, String message) {

        if (callback == null) {
            return;
        }

        PayResult result = new PayResult();
        result.setResultCode(code);
        result.setResultMsg(message);
        // Guarded because launch reports a null payment through here.
        if (payment != null) {
            result.setId(payment.getId());
            result.setOrderNo(payment.getOrder_no());
            result.setAmount(payment.getPay_amt());
        }
        callback.onPayment(result);
    }
}
