/*
 * Only status and text are parsed from this reply.
 */
package com.garsatec.vioce.entity;

public class RecordDelRecord {

    private String status;
    private String text;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
