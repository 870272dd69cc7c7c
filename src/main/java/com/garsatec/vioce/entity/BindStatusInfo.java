/*
 * Holds two bind flags under data; this is the one entity here with setters, so callers can change
 * the flags after reading them.
 */
package com.garsatec.vioce.entity;

public class BindStatusInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Primitive booleans default to false, so a missing flag reads the same as an explicit
         * false.
         */
        private boolean is_qqbind;
        private boolean is_wxbind;

        public boolean isIs_qqbind() {
            return is_qqbind;
        }

        public void setIs_qqbind(boolean is_qqbind) {
            this.is_qqbind = is_qqbind;
        }

        public boolean isIs_wxbind() {
            return is_wxbind;
        }

        public void setIs_wxbind(boolean is_wxbind) {
            this.is_wxbind = is_wxbind;
        }
    }
}
