/*
 * Parsed ranking reply: status and text, then result directly as a list of entries, each with a
 * user id, nickname, head picture, icon, total money, rank and perfect_number, all as text.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class RankingBean {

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

        private String user_id;
        private String nickname;
        private String head_pic;
        private String icon;
        /**
         * total_money and rank are Strings, so ordering by them needs parsing first; sorted as
         * text, "10" comes before "9".
         */
        private String total_money;
        private String rank;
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

        public String getTotal_money() {
            return total_money;
        }

        public String getRank() {
            return rank;
        }

        public String getPerfect_number() {
            return perfect_number;
        }
    }
}
