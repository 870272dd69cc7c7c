/*
 * Read-only holder of three strings; nothing in this class assigns them, so each getter returns
 * null until the fields are filled from outside.
 */
package com.garsatec.vioce.tools.login.Country;

/**
 * 国家/地区区号（assets/country_code.json 的一项）：英文名、中文名、区号（如 "+86"）。
 */
public class CountryData {
    private String en;
    private String cn;
    private String code;

    public String getEn() {
        return en;
    }

    public String getCn() {
        return cn;
    }

    public String getCode() {
        return code;
    }
}
