// Stand-in for Tencent MTA analytics (com.tencent.stat) written for this project: no analytics service here, so
// nothing is tracked.
package com.tencent.stat;

import android.app.Application;

public class StatService {
    public static void registerActivityLifecycleCallbacks(Application application) {
    }
}
