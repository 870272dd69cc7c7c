/*
 * Static helpers for the screens: a connectivity check, three independent click throttles built on
 * the same pattern, runtime permission checks, floating-room and teenager-mode flags, and process,
 * foreground and version lookups. The throttles keep their last accepted time in static fields, so
 * each one is shared across the whole process.
 */
package com.garsatec.vioce.tools.common;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.garsatec.vioce.common.manage.MyApplication;

import java.util.List;

/**
 * Checks used across the screens: network, click debouncing, permissions, teenager mode and the
 * app's process and version.
 */
public class Check {
    /**
     * Time in ms of the last accepted click for each throttle. It starts at 0, so the first call
     * is always accepted.
     */
    private static long lastClick;
    private static long lastShortClick;
    private static long lastTowClick;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the click is accepted: at least a second after the last accepted one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move the timestamp, so the window is measured from the last
        // accepted click. After a click accepted at t, a click at t+600 is refused and one at
        // t+1100 passes.
        if (now - lastClick < 1000)
            return false;
        lastClick = now;
        return true;
    }

    /**
     * Same throttle, with a 500 ms window and its own timestamp.
     */
    public static boolean isFastShortClick() {
        long now = System.currentTimeMillis();
        if (now - lastShortClick < 500)
            return false;
        lastShortClick = now;
        return true;
    }

    /**
     * Same throttle, with a 2000 ms window and its own timestamp.
     */
    public static boolean isFastTowClick() {
        long now = System.currentTimeMillis();
        if (now - lastTowClick < 2000)
            return false;
        lastTowClick = now;
        return true;
    }

    public static boolean checkCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean storagePermission(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isHasPermission(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Only reports the current grant state; it never asks the user, so a denied or
     * not-yet-requested permission gives false.
     */
    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True while a voice room runs in the floating bubble.
     */
    public static boolean isFloatingWindow(MyApplication application) {
        // A null application counts as no floating window.
        return application != null && application.getChatRoomFloatView() != null;
    }

    public static boolean isTeenagerMode(Context context) {
        // Teenager mode is on only when the sign preference holds "2". A missing key reads as ""
        // and gives false.
        return SharedPreferencesTools.getSignSP(context, "teenager_status").equals("2");
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Finds this process's entry by pid; it is the main process only when its name
                // equals the package name exactly.
                if (process.pid == Process.myPid())
                    return context.getPackageName().equals(process.processName);
            }
        }
        // When the process list is unavailable or has no entry for this pid, the process is
        // assumed to be the main one.
        return true;
    }

    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches the entry by package name, which is the main process's name. The app
                // counts as foreground only at IMPORTANCE_FOREGROUND.
                if (process.processName.equals(context.getPackageName()))
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No matching process entry, or no process list at all, means not foreground.
        return false;
    }

    public static String getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Missing package info gives an empty version string instead of an exception.
            return "";
        }
    }
}
