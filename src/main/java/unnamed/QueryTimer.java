/*
 * Drives PaymentQuery's polling: each tick sends one query, and when time runs out an unsettled
 * query ends with 0002.
 */
package unnamed;

import android.os.CountDownTimer;

import com.chinapnr.android.adapay.R;

class QueryTimer extends CountDownTimer {

    PaymentQuery owner;
    String queryUrl;

    QueryTimer(PaymentQuery owner, long millisInFuture, long countDownInterval, String queryUrl) {
        super(millisInFuture, countDownInterval);

        this.owner = owner;
        this.queryUrl = queryUrl;
    }

    @Override
    public void onTick(long l) {
        owner.startRequest(queryUrl);
    }

    @Override
    public void onFinish() {
        // Skips the timeout result if a reply already settled the query.
        if (owner.status != 0) {
            return;
        }
        owner.finish("0002", owner.activity.getString(R.string.processing), 2);
    }
}
