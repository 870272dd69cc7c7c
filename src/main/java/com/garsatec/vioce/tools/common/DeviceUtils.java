package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device id sent with every request: ANDROID_ID, or a random id kept in the "sign" file.
 */
public class DeviceUtils {
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.equals(""))
            return id;
        id = SharedPreferencesTools.getSignSP(context, "device_id");
        if (id.equals("")) {
            id = UUID.randomUUID().toString();
            SharedPreferencesTools.saveSignSP(context, "device_id", id);
        }
        return id;
    }
}
