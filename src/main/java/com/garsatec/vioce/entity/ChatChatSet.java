/*
 * Holds only status and text strings. ResultBean has no fields and only scopes ManagerBean, which
 * holds user_id, nickname and head_pic; no field of this class refers to either nested type.
 */
package com.garsatec.vioce.entity;

public class ChatChatSet {

    private String status;
    private String text;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public static class ResultBean {

        public static class ManagerBean {

            private String user_id;
            private String nickname;
            private String head_pic;

            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_pic() {
                return head_pic;
            }
        }
    }
}
