/*
 * Parsed message overview reply: a code and msg, then data with a list of im entries and one
 * system entry. Each im entry holds an id, body, creation time and a nested user with account,
 * avatar and nickname, while the system entry has only a body. Both parts are null when their keys
 * are absent.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class NewList {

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
         * im is a list while system is one object, so a reply carries at most one system body.
         */
        private List<ImBean> im;
        private SystemBean system;

        public List<ImBean> getIm() {
            return im;
        }

        public SystemBean getSystem() {
            return system;
        }

        public static class ImBean {

            private String id;
            private String body;
            /**
             * created_at stays as text, and any date handling is left to callers.
             */
            private String created_at;
            private UserBean user;

            public String getId() {
                return id;
            }

            public String getBody() {
                return body;
            }

            public String getCreated_at() {
                return created_at;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {

                private String account;
                private String avatar;
                private String nickname;

                public String getAccount() {
                    return account;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }
            }
        }

        public static class SystemBean {

            private String body;

            public String getBody() {
                return body;
            }
        }
    }
}
