/*
 * Returns one token string inside result, next to status and text.
 */
package com.garsatec.vioce.entity;

public class restTokenInfo {

    /**
     * status is an int, so an absent value reads as 0 and never null, unlike the String status of
     * other responses.
     */
    private int status;
    private String text;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
