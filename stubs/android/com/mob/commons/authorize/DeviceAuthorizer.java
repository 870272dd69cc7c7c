// Stand-in for MobCommons (MobTech) written for this project. Mob's servers hand out the device's id (DUID); here
// it is derived from this device: ANDROID_ID, else a random id kept in this SDK's preferences.
package com.mob.commons.authorize;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.mob.MobSDK;
import com.mob.commons.MOBLINK;

import java.util.UUID;

public class DeviceAuthorizer {
    public static synchronized String authorize(MOBLINK product) {
        Context ctx = MobSDK.getContext();
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            SharedPreferences sp = ctx.getSharedPreferences("mob_commons_device", Context.MODE_PRIVATE);
            id = sp.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("id", id).apply();
            }
        }
        return UUID.nameUUIDFromBytes(("duid:" + id).getBytes()).toString().replace("-", "");
    }
}
