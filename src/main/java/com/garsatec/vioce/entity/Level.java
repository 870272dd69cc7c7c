/*
 * Holds string code and msg plus one DataBean with level, icon, current and next diamond and charm
 * values, rate and look_level.
 */
package com.garsatec.vioce.entity;

public class Level {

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

        private String level;
        private String icon;
        /**
         * The current and next values are strings; parse them before comparing, since as text
         * "900" sorts after "1000".
         */
        private String current_diamond;
        private String next_diamond;
        private String current_charm;
        private String next_charm;
        /**
         * rate is the only int field, so a missing rate reads as 0 instead of null.
         */
        private int rate;
        private String look_level;

        public String getLevel() {
            return level;
        }

        public String getIcon() {
            return icon;
        }

        public String getCurrent_diamond() {
            return current_diamond;
        }

        public String getNext_diamond() {
            return next_diamond;
        }

        public String getCurrent_charm() {
            return current_charm;
        }

        public String getNext_charm() {
            return next_charm;
        }

        public int getRate() {
            return rate;
        }

        public String getLook_level() {
            return look_level;
        }
    }
}
