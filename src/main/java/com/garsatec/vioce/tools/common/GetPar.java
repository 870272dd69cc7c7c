/*
 * Reads the display size through the application context, so no activity is needed, and returns
 * the installed version name.
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garsatec.vioce.common.manage.MyApplication;

/**
 * Screen size in pixels and the app's version name.
 */
public class GetPar {

    public static int getPhoneW() {
        return MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneH() {
        return MyApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string; the exception is only printed.
            e.printStackTrace();
            return "";
        }
    }
}
