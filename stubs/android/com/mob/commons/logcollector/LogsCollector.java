// Stand-in for MobCommons (MobTech) written for this project. Mob's collector uploads an SDK's logs to Mob; here
// they only go to android.util.Log, tagged with the SDK's tag and version.
package com.mob.commons.logcollector;

import android.util.Log;

public abstract class LogsCollector {
    protected abstract int getSDKVersion();

    protected abstract String getSDKTag();

    public void log(int priority, String msg) {
        Log.println(priority, getSDKTag() + "/" + getSDKVersion(), msg);
    }
}
