/*
 * Holds a like result: status and text strings plus a ResultBean whose only value, count, is a
 * String, so parse it before doing arithmetic.
 */
package com.garsatec.vioce.entity;

public class AddLike {

    private String status;
    private String text;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String count;

        public String getCount() {
            return count;
        }
    }
}
