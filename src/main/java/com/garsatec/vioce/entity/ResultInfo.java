/*
 * Generic reply whose single Result gathers fields used by many calls: user and account data,
 * content and times, follow and fast status, and order and payment data such as prepay_id and
 * notify_url.
 */
package com.garsatec.vioce.entity;

public class ResultInfo {

    public Result result;
    public String status;
    public String text;

    /**
     * Non-static and not Serializable; every value, including order_amount and the time fields, is
     * a string and stays null unless set.
     */
    public class Result {
        public String user_id;
        public String new_password;
        public String account;
        public String nickname;
        public String created;
        public String head_pic;
        public String icon;
        public String status;
        public String code;
        public String title;
        public String content;
        public String time;
        public String add_time;
        public String crown_name;
        public String cancel_count;
        public String fastStatus;
        public String perfect_number;
        public String fast_id;


        public String shop_price;
        public String is_follow;

        public String order_sn;
        public String order_amount;
        public String notify_url;

        public String app_id;
        public String prepay_id;

        public String order_id;
        public String system_time;

        public String adaalipay;
        public String merchant_private_key;

        public String out_trade_no;
        public String num;
    }
}
