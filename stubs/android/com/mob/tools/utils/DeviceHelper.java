// Stand-in for MobTools (MobTech) written for this project: facts about this device and app, read from Android.
package com.mob.tools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceHelper {
    private static DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceHelper(context);
        }
        return instance;
    }

    public String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** "none", "wifi", or the mobile network's subtype name in lower case (e.g. "lte"; "mobile" when unnamed). */
    public String getDetailNetworkTypeForStatic() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                return "none";
            }
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            String sub = ni.getSubtypeName();
            return sub == null || sub.isEmpty() ? "mobile" : sub.toLowerCase();
        } catch (Throwable t) {
            return "none";
        }
    }

    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            return "1.0";
        }
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** The SIM operator's MCC+MNC, or "-1" when there is none. */
    public String getCarrier() {
        try {
            String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            return op == null || op.isEmpty() ? "-1" : op;
        } catch (Throwable t) {
            return "-1";
        }
    }

    public String getModel() {
        return Build.MODEL;
    }
}
