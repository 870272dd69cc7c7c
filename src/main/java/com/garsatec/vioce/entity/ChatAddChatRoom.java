/*
 * Holds string code and msg whose data carries only room_id; room_id is a String, so compare it
 * with equals.
 */
package com.garsatec.vioce.entity;

public class ChatAddChatRoom {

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

        private String room_id;

        public String getRoom_id() {
            return room_id;
        }
    }
}
