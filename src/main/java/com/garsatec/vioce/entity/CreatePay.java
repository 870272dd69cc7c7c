/*
 * Holds msg, code and a Result with order ids, money amounts and pay_config and pay_method strings
 * for one created payment.
 */
package com.garsatec.vioce.entity;

public class CreatePay {

    public String msg;
    public String code;
    public Result data;

    /**
     * Non-static inner class, so it is tied to an enclosing CreatePay.
     */
    public class Result {
        public String order_id;
        public String order_sn;
        public String money;
        public String diamond_money;
        public String pay_config;
        public String pay_method;

    }
}
