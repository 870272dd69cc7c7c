// Stand-in for the AdaPay SDK written for this project: a payment's result ("0000" paid, "0001" failed,
// "0002" still processing / timed out).
package com.chinapnr.android.adapay.bean;

public class PayResult {
    private String resultCode;
    private String resultMsg;
    private String id;
    private String orderNo;
    private String amount;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
