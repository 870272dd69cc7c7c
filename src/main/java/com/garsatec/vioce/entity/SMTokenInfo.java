/*
 * Carries a verify-token response: code and msg, then a data block with the token and a business
 * id, alongside a name and an ID-card number.
 */
package com.garsatec.vioce.entity;

public class SMTokenInfo {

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
         * Every value here is a String with no setter, so the object is read-only once filled; a
         * missing data block makes getData() return null.
         */
        private String verifyToken;
        private String biz_id;
        private String real_name;
        private String id_card_number;

        public String getVerifyToken() {
            return verifyToken;
        }

        public String getBiz_id() {
            return biz_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card_number() {
            return id_card_number;
        }
    }
}
