/*
 * Holds two int view-type codes: 999 for header rows, 998 for data rows.
 */
package com.garsatec.vioce.tools.login.Country;

public abstract class Constants {
    public static int TYPE_HEADER = 999;
    public static int TYPE_DATA = 998;
}
