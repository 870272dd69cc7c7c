/*
 * Holds a list result with an int code and rows of text, each with one UserBean holding an avatar
 * string and an int sex.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class HomeList {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String text;
        private UserBean user;

        public String getText() {
            return text;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String avatar;
            /**
             * sex is a primitive int, so a missing value reads as 0 and cannot be told apart from
             * an explicit 0.
             */
            private int sex;

            public String getAvatar() {
                return avatar;
            }

            public int getSex() {
                return sex;
            }
        }
    }
}
