// Stand-in for the AdaPay SDK written for this project: the payment status answered by a query URL (read by
// fastjson): {"status": "succeeded" | "failed" | ..., "failure_msg"}.
package com.chinapnr.android.adapay.bean.responsebean;

public class BaseRespBean {
    public String status;
    public String failure_msg;

    public String getStatus() {
        return status;
    }

    public String getFailure_msg() {
        return failure_msg;
    }
}
