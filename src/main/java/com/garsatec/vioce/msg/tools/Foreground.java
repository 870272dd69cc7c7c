/*
 * Tracks whether the app is in the foreground by counting resumed activities. get() creates the
 * single instance and registers it for the application's activity lifecycle callbacks; after that,
 * each resume adds one and each pause removes one. Only activities resumed after the first get()
 * call are counted.
 */
package com.garsatec.vioce.msg.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garsatec.vioce.common.manage.MyApplication;

/**
 * 应用前后台状态：有界面处于 resumed 时为前台
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    /**
     * Number of activities currently between resume and pause; above zero means foreground.
     */
    private int resumed;

    public static synchronized Foreground get() {
        if (instance == null) {
            instance = new Foreground();
            MyApplication.getThis().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The guard keeps the count from going negative when a pause arrives for a resume that
        // happened before registration.
        if (resumed > 0) resumed--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
