// Stand-in for ShareSDK (MobTech) written for this project: the authorized user of one platform, kept in
// SharedPreferences. The stand-in user's id is derived from this device (ANDROID_ID, else a random id kept here),
// so repeated sign-ins on a device give the same user.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.mob.MobSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class PlatformDb {
    private final String platform;

    PlatformDb(String platform) {
        this.platform = platform;
    }

    private SharedPreferences sp() {
        return MobSDK.getContext().getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
    }

    /** JSON of the authorized user (userID, nickname, icon), or null while none is authorized. */
    public String exportData() {
        SharedPreferences sp = sp();
        if (!sp.contains("userID")) {
            return null;
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("userID", sp.getString("userID", ""));
        user.put("nickname", sp.getString("nickname", ""));
        user.put("icon", sp.getString("icon", ""));
        return new JSONObject(user).toString();
    }

    HashMap<String, Object> authorize() {
        String userId = UUID.nameUUIDFromBytes((platform + ":" + deviceId()).getBytes())
                .toString().replace("-", "").toUpperCase();
        HashMap<String, Object> user = new HashMap<>();
        user.put("userID", userId);
        user.put("nickname", platform + "用户" + userId.substring(0, 6));
        user.put("icon", "");
        sp().edit().putString("userID", userId).putString("nickname", (String) user.get("nickname"))
                .putString("icon", "").apply();
        return user;
    }

    void clear() {
        sp().edit().clear().apply();
    }

    private static String deviceId() {
        Context ctx = MobSDK.getContext();
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            SharedPreferences sp = ctx.getSharedPreferences("sharesdk_device", Context.MODE_PRIVATE);
            id = sp.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("id", id).apply();
            }
        }
        return id;
    }
}
