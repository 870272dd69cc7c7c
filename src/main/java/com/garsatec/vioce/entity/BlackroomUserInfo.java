/*
 * Holds a user profile result: status and text strings plus one ResultBean of display fields, all
 * strings with getters only, so anything absent is null.
 */
package com.garsatec.vioce.entity;

public class BlackroomUserInfo {

    private String status;
    private String text;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String user_id;
        private String nickname;
        private String head_pic;
        private String icon;
        private String crown_name;
        /**
         * is_follow is a String, not a boolean, so callers compare its text; guard against null
         * before calling equals on it.
         */
        private String is_follow;
        private String perfect_number;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getIcon() {
            return icon;
        }

        public String getCrown_name() {
            return crown_name;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getPerfect_number() {
            return perfect_number;
        }
    }
}
