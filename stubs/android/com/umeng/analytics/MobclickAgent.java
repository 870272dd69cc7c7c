// Stand-in for Umeng analytics (com.umeng.analytics) written for this project: no analytics service here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }
}
