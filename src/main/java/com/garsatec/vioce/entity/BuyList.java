/*
 * Holds a list result with an int code, a msg, and one DataBean per item holding goods_id,
 * goods_name, icon, day, price, status and expire_time as strings.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class BuyList {

    /**
     * code is a primitive int, so a missing code reads as 0.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String goods_name;
        private String icon;
        private String day;
        /**
         * price and day are strings; parse them before arithmetic, and expect parsing to fail on
         * null or non-numeric text.
         */
        private String price;
        private String status;
        private String expire_time;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDay() {
            return day;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }
}
