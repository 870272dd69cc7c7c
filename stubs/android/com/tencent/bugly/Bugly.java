/*
 * Stand-in for Tencent Bugly (crash reporting and app upgrade), written for this project. The served
 * Bugly jar carries Java 7 classes without stack map frames, which a JVM refuses to load, and its
 * service is out of reach here: init only records the app id.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String appId;

    public static void init(Context context, String id, boolean isDebug) {
        appId = id;
    }
}
