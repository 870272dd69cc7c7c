/*
 * Parsed reply with a code and msg, and data holding one gift described by an icon, name and
 * number.
 */
package com.garsatec.vioce.entity;

public class QianDao {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * gift is a single object, not a list, so one reply yields at most one gift; number is
         * text and may be null.
         */
        private GiftBean gift;

        public GiftBean getGift() {
            return gift;
        }

        public static class GiftBean {

            private String gift_icon;
            private String gift_name;
            private String number;

            public String getGift_icon() {
                return gift_icon;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
