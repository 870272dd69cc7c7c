// Stand-in for MobSDK (MobTech's SDK core), written for this project: keeps the application context and reads the
// app key from the manifest meta-data "Mob-AppKey" (null when absent).
package com.mob;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MobSDK {
    private static Context context;
    private static String appkey;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appkey = meta != null ? meta.getString("Mob-AppKey") : null;
        } catch (PackageManager.NameNotFoundException e) {
            appkey = null;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appkey;
    }
}
