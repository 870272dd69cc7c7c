/*
 * Keeps one static stack of live activities in the order they were added, newest last, so
 * currentActivity() returns the top one and the finish methods close one activity, every activity
 * of one class, or all of them.
 */
package com.garsatec.vioce.common.manage;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open screens: BaseActivity adds each one on create and removes it on destroy.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish() when the activity is already closing, as it is when
            // BaseActivity.onDestroy calls this.
            if (!activity.isFinishing() && !activity.isDestroyed())
                activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes entries from activityStack, which would
        // break iteration over the stack itself.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity.getClass().equals(cls))
                finishActivity(activity);
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }})
            finishActivity(activity);
        activityStack.clear();
    }

    public void AppExit(Context context) {
        finishAllActivity();
    }
}
