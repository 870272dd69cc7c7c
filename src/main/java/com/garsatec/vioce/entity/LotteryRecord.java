/*
 * Parsed list of lottery results: a code and msg, then data as a list of entries, each with an
 * icon, name, count and creation time, all kept as text.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class LotteryRecord {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String icon;
        private String name;
        /**
         * num is text, so parse it before doing any arithmetic with it.
         */
        private String num;
        private String created_at;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
