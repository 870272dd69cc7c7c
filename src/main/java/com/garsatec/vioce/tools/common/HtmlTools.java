/*
 * Only the middle string gets the color. For example, toHtml("a", "3", "b", "#ff0000") parses
 * a<font color='#ff0000'>3</font>b.
 */
package com.garsatec.vioce.tools.common;

import android.text.Html;
import android.text.Spanned;

public class HtmlTools {
    public static Spanned toHtml(String str1, String str2, String str3, String color) {
        return Html.fromHtml(str1 + "<font color=\'" + color + "\'>" + str2 + "</font>" + str3);
    }
}
