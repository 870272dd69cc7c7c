/*
 * Maps a Chinese permission label to an Android permission and asks DMPermission to request it,
 * with both prompts built from that label; any label other than the storage one requests the
 * microphone.
 */
package com.garsatec.vioce.tools.common.permission;

import android.Manifest;
import android.app.Activity;

/**
 * Requests one named permission ("麦克权限" microphone, "存储权限" storage), explaining why.
 */
public class PermissionTools {

    public static void permission(String permissionName, Activity activity) {
        String permission = "存储权限".equals(permissionName)
                ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.RECORD_AUDIO;
        DMPermission.with(activity)
                .setNeedPermissionMsg("需要" + permissionName + "才能正常使用")
                .setDeniedPermissionMsg("请到应用管理中开启" + permissionName)
                .setPermissionAndRequest(permission);
    }
}
