// Stand-in for the OpenInstall SDK (com.fm.openinstall) written for this project. OpenInstall's service, which
// matches an install or a wake-up link to the web page it came from, is not reachable here, so no install or
// wake-up parameters exist: getInstall reports an empty channel and empty data on the main thread, and getWakeUp
// has no wake-up to report.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }

    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        return false;
    }
}
