/*
 * Maps one poll reply to PaymentQuery.finish: a succeeded status ends with 0000 and status 1, a
 * failed status on a non-200 reply ends with 0001 and the server's message, and anything else
 * leaves polling running.
 */
package unnamed;

import com.chinapnr.android.adapay.R;
import com.chinapnr.android.adapay.bean.responsebean.BaseRespBean;

class PayQueryCallback extends ApiCallback<BaseRespBean> {
    final PaymentQuery owner;

    PayQueryCallback(PaymentQuery owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseRespBean response) {
        if ("succeeded".equals(response.getStatus())) {
            owner.finish("0000",
                    owner.activity.getString(R.string.success),
                    1);
        }
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onFailure(BaseRespBean error) {
        if ("failed".equals(error.getStatus())) {
            owner.finish("0001", error.getFailure_msg(), 2);
        }
    }
}
