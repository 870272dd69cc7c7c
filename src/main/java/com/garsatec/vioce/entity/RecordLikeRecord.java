/*
 * Parsed reply with status and text, then result as a list of users, each given by an id and a
 * nickname as text.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class RecordLikeRecord {

    private String status;
    private String text;
    /**
     * result is a list, so it is null, not empty, when the key is absent.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String user_id;
        private String nickname;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
