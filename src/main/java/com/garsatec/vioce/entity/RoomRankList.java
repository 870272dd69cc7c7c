/*
 * Wraps a rank response: code and msg status strings, plus a list of LinkData entries that is null
 * when absent.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class RoomRankList {

    private String code;
    private String msg;
    private List<LinkData> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<LinkData> getData() {
        return data;
    }
}
