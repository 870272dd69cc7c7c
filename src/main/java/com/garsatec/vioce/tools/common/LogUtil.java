/*
 * Thin wrappers that send info and error messages to Android's log under the fixed tag "TAG".
 */
package com.garsatec.vioce.tools.common;

import android.util.Log;

public class LogUtil {
    private static final String defaultTag = "TAG";

    public static void I(String text) {
        Log.i(defaultTag, text);
    }

    public static void E(String text) {
        Log.e(defaultTag, text);
    }

}
