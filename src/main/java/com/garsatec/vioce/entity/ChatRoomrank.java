/*
 * Holds a ranking result: status, text and a list of ResultBean rows, each a room with id, name,
 * image, icon and rank values.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class ChatRoomrank {

    private String status;
    private String text;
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

        private String room_id;
        private String room_name;
        private String room_img;
        private String icon;
        /**
         * rank_money, rank_num and chat_number are strings, so sorting them as text puts "10"
         * before "9"; parse them to numbers first.
         */
        private String rank_money;
        private String rank_num;
        private String chat_number;

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getRoom_img() {
            return room_img;
        }

        public String getIcon() {
            return icon;
        }

        public String getRank_money() {
            return rank_money;
        }

        public String getRank_num() {
            return rank_num;
        }

        public String getChat_number() {
            return chat_number;
        }
    }
}
