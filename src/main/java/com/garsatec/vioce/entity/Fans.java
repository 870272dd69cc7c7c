/*
 * Holds a list result: string code and msg plus one DataBean per user with id, account, avatar,
 * nickname, sex, remark and is_follow, all strings that read null when absent.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class Fans {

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

        private String id;
        private String account;
        private String avatar;
        private String nickname;
        private String sex;
        private String remark;
        /**
         * is_follow is text rather than a boolean, so compare it with equals and guard against
         * null; a missing value is null, not false.
         */
        private String is_follow;

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getRemark() {
            return remark;
        }

        public String getIs_follow() {
            return is_follow;
        }
    }
}
