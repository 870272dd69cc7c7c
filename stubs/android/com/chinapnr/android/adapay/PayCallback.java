// Stand-in for the AdaPay SDK (com.chinapnr.android.adapay) written for this project: receives a payment's result.
package com.chinapnr.android.adapay;

import com.chinapnr.android.adapay.bean.PayResult;

public interface PayCallback {
    void onPayment(PayResult result);
}
