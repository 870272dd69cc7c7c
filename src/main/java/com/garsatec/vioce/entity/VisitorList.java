/*
 * Holder for a reply listing visitors: a status and text string and a list of ResultBean entries,
 * each with a user ID, head picture, nickname, update and visit times and a perfect number, all as
 * strings. Unlike most holders in this package, the fields are private and exposed through getters
 * and setters. Gson by default reads and writes fields directly, so it fills these without calling
 * the setters; any logic added to a setter would not run during parsing.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class VisitorList {

    private String status;
    private String text;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object;
     * null until set or parsed.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the given reference as is; null is accepted.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }
    /**
     * Static nested class, so entries can be created without an enclosing VisitorList.
     */
    public static class ResultBean {

        private String user_id;
        private String head_pic;
        private String nickname;
        /**
         * Two separate time strings are kept per entry, update_time and visit_time; neither is
         * parsed here.
         */
        private String update_time;
        private String perfect_number;
        private String visit_time;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPerfect_number() {
            return perfect_number;
        }

        public void setPerfect_number(String perfect_number) {
            this.perfect_number = perfect_number;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }

    }
}
