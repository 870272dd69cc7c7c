/*
 * Static helpers for payment entry points: argument checks, fastjson parsing of a payment string
 * and delivery of a bare code and message to a PayCallback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.chinapnr.android.adapay.PayCallback;
import com.chinapnr.android.adapay.bean.PayResult;
import com.chinapnr.android.adapay.bean.Payment;

public class PayUtils {

    /**
     * Returns true when the arguments are unusable (null activity or empty payInfo) and false when
     * they are fine, so callers stop on true.
     */
    public static boolean checkParams(Activity activity, String payInfo) {
        if (activity == null) {
            Log.e("adapay_log", "activity can't be null when start alipay");
            return true;
        }
        if (TextUtils.isEmpty(payInfo)) {
            Log.e("adapay_log", "order info is empty");
            return true;
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the text cannot be parsed.
     */
    public static Payment parsePayment(String payment) {
        Payment result = null;
        try {
            result = JSON.parseObject(payment, Payment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * A null callback drops the result; unlike PaymentLauncher's notifyResult, no id, order number
     * or amount is filled in.
     */
    public static void sendResult(String code, String message, PayCallback callback) {
        if (callback == null) {
            return;
        }

        PayResult result = new PayResult();
        result.setResultCode(code);
        result.setResultMsg(message);
        callback.onPayment(result);
    }
}
