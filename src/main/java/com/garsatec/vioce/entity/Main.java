/*
 * Bare code and msg reply for calls that return no data.
 */
package com.garsatec.vioce.entity;

public class Main {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
