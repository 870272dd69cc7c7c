/*
 * Launches the in-app web page screen and builds a URL query that carries the stored user id in a
 * substituted form. addUserIdRoomId reads the id from shared preferences, passes it through
 * setEncrypt, then appends the room id and a fixed source marker.
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.garsatec.vioce.ui.module.common.Activity_H5_Click;

public class SetEncrypt {
    public static void setH5Page(Context context, String url, String type) {
        Intent in = new Intent(context, Activity_H5_Click.class);
        // NEW_TASK lets these calls start the activity from a context that is not an activity,
        // such as an application context.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("Url", url);
        in.putExtra("type", type);
        // This overload always sends an empty room id, so the receiving screen always finds the
        // "room_id" extra present.
        in.putExtra("room_id", "");
        context.startActivity(in);
    }

    public static void setH5Page(Context context, String url, String type, String room_id) {
        Intent in = new Intent(context, Activity_H5_Click.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("Url", url);
        in.putExtra("type", type);
        in.putExtra("room_id", room_id);
        context.startActivity(in);
    }

    private static String setEncrypt(String mm) {
        // The empty case must return early: Base64 of empty input is empty, and substring(0, 2)
        // would then throw.
        if (mm.length() == 0) {
            return "";
        }
        //先在mm前面拼接上2位base64加密后的字符串
        mm = new String(Base64.encode(mm.getBytes(), Base64.DEFAULT)).substring(0, 2) + mm;
        String jiami = "";
        String jiamichar = "feA4mBd123rF6yGzb3sHo8Iq8q9LM7cat2Njarbv1u0xQ9kRgSiThUpVWnXlzZ";
        String jiemichar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        // Each character is replaced by the character at the same index in jiamichar. Characters
        // not found in jiemichar are dropped, so the output can be shorter than mm.
        for (int i = 0; i < mm.length(); i++) {
            for (int p = 0; p < jiemichar.length(); p++) {
                if ((mm.charAt(i) + "").equals(jiemichar.charAt(p) + "")) {
                    jiami = jiami + jiamichar.charAt(p);
                    break;
                }
            }
        }
        return jiami;
    }

    public static String addUserIdRoomId(Context context, String url, String room_id) {
        // room_id is appended as given, with no URL encoding.
        return url + "?user_id=" + SetEncrypt.setEncrypt(SharedPreferencesTools.getSP(
                context,
                "sp_userinfo",
                "id"))
                + "&room_id=" + room_id + "&source=android";
    }
}
