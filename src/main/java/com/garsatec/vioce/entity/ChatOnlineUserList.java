/*
 * Holds status and text strings and a result list whose elements are onlineusers.DataBean, not
 * this file's ResultBean, which carries only a user_id string.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class ChatOnlineUserList {

    private String status;
    private String text;
    private List<onlineusers.DataBean> result;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public List<onlineusers.DataBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
