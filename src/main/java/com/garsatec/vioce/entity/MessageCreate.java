/*
 * Reply with an int code and a msg; a missing code reads as 0.
 */
package com.garsatec.vioce.entity;

public class MessageCreate {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
