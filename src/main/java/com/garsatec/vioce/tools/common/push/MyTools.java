package com.garsatec.vioce.tools.common.push;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.garsatec.vioce.entity.ShareInstallInfo;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.google.gson.Gson;

/**
 * Small string, time, clipboard and install-data helpers.
 */
public class MyTools {

    /**
     * Splits text at every separator (taken literally, not as a regex).
     */
    public static String[] splitString(String separator, String text) {
        return text.split(java.util.regex.Pattern.quote(separator));
    }

    /**
     * Current time in milliseconds, as text.
     */
    public static String getTimeStame() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static void CopyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Stores the inviter ("parent_account") and the room to join ("join_room_id") carried by the
     * OpenInstall install/wake-up data, a JSON object; empty or unreadable data changes nothing.
     */
    public static void storeOpeninstall(String data, Context context) {
        if (data == null || data.equals(""))
            return;
        try {
            ShareInstallInfo info = new Gson().fromJson(data, ShareInstallInfo.class);
            if (info == null)
                return;
            if (info.parent_account != null)
                SharedPreferencesTools.saveSignUserSP(context, "sp_userinfo", "parent_account", info.parent_account);
            if (info.join_room_id != null)
                SharedPreferencesTools.saveSignUserSP(context, "sp_userinfo", "join_room_id", info.join_room_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
