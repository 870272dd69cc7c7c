/*
 * Holds the online-user response: code, msg and a list in which each entry pairs a type string
 * with a user's id, avatar, nickname, sex and level icon.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class onlineusers {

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

        /**
         * type sits beside the user rather than inside it, so anything that groups users by type
         * must read it from the entry, not from UserBean.
         */
        private String type;
        private UserBean user;

        public String getType() {
            return type;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String id;
            private String avatar;
            private String nickname;
            private String sex;
            private String level_icon;

            public String getId() {
                return id;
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

            public String getLevel_icon() {
                return level_icon;
            }
        }
    }
}
