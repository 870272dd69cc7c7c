package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the app's preference files. Reads never return null: a missing key gives "".
 * The "sign" file holds the token, server settings and app-wide flags; other files are named by
 * the caller ("sp_userinfo", "sp_music").
 */
public class SharedPreferencesTools {
    private static final String SIGN = "sign";

    public static String getSP(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSP(Context context, String spName, HashMap<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet())
            editor.putString(entry.getKey(), entry.getValue());
        editor.apply();
    }

    public static void saveSignUserSP(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setClearSP(Context context, String spName) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getSignSP(Context context, String key) {
        return getSP(context, SIGN, key);
    }

    public static void saveSignSP(Context context, String key, String value) {
        saveSignUserSP(context, SIGN, key, value);
    }
}
