// Stand-in for the AdaPay SDK written for this project: the payment object of the pay config JSON (read by
// fastjson): {"id","order_no","pay_amt","pay_channel","prod_mode","query_url","expend":{"pay_info"}}.
package com.chinapnr.android.adapay.bean;

public class Payment {
    public String id;
    public String order_no;
    public String pay_amt;
    public String pay_channel;
    public String prod_mode;
    public String query_url;
    public Expend expend;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public String getProd_mode() {
        return prod_mode;
    }

    public String getQuery_url() {
        return query_url;
    }

    public Expend getExpend() {
        return expend;
    }

    public static class Expend {
        /** What opens the payment on its channel (for "alipay", a URL to view). */
        public String pay_info;

        public String getPay_info() {
            return pay_info;
        }
    }
}
