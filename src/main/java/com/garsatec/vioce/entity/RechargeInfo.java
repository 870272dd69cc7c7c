/*
 * Holds status, text and a result with recharge options, each an id, amount and give_amount, and a
 * pay_list of payment methods.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class RechargeInfo implements Serializable {

    public String status;
    public String text;
    public resultInfo result;

    public static class resultInfo implements Serializable {
        public List<ListInfo> list;
        public List<PayListInfo> pay_list;       //按数组顺序显示  1为支付宝  2为微信  3为银联  4为QQ  5为快捷支付


    }

    public static class ListInfo implements Serializable {
        public String id;
        /**
         * amount and give_amount are strings, so adding them needs parsing first.
         */
        public String amount;
        public String give_amount;   //赠送金额

    }

    public static class PayListInfo implements Serializable {
        public String pay_name;
        public String icon;
        public String code;         //微信支付：wxpay  支付宝支付：alipay  QQ支付：qqpay  银行卡：cpay   快捷支付：qpay
        /**
         * Starts false, so every method begins unselected until code sets it.
         */
        public boolean isClick;
    }
}
