package com.garsatec.vioce.entity;

public class RecordDelRecord {

    private String text;

    public String getText() {
        return text;
    }
}
