/*
 * Reply with only status and text, and no result object to read.
 */
package com.garsatec.vioce.entity;

public class RecordAddComment {

    private String status;
    private String text;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
