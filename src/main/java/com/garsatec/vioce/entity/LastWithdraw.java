/*
 * Holds string code and msg and one DataBean of real_name, rule and wages_money; wages_money is a
 * String, so parse it before doing arithmetic and guard against null.
 */
package com.garsatec.vioce.entity;

public class LastWithdraw {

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

        private String real_name;
        private String rule;
        private String wages_money;

        public String getReal_name() {
            return real_name;
        }

        public String getRule() {
            return rule;
        }

        public String getWages_money() {
            return wages_money;
        }
    }
}
