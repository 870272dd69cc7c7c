/*
 * Wraps one DataBean with user_id, msg, num, gift_icon and money, all strings; num and money need
 * parsing before arithmetic, and any absent value reads as null.
 */
package com.garsatec.vioce.entity;

public class Away {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_id;
        private String msg;
        private String num;
        private String gift_icon;
        private String money;

        public String getUser_id() {
            return user_id;
        }

        public String getMsg() {
            return msg;
        }

        public String getNum() {
            return num;
        }

        public String getGift_icon() {
            return gift_icon;
        }

        public String getMoney() {
            return money;
        }
    }
}
