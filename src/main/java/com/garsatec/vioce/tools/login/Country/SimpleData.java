/*
 * Plain public-field row for the country adapter: type picks the layout, text is displayed, and
 * data is read only for non-header rows.
 */
package com.garsatec.vioce.tools.login.Country;

/**
 * 列表的一行：type 为 Constants.TYPE_HEADER（字母标题，text 为字母）或 Constants.TYPE_DATA（text 为国家名，data 为该国）。
 */
public class SimpleData {
    public int type;
    public String text;
    public CountryData data;

    public SimpleData(int type, String text, CountryData data) {
        this.type = type;
        this.text = text;
        this.data = data;
    }
}
