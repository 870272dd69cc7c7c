/*
 * Tinker delegate named in the MyApplication constructor, so its hooks run inside that
 * application's lifecycle. When the base context is attached, it installs MultiDex and then Tinker
 * through Bugly's Beta module. Later, onCreate initialises Bugly with the app id.
 */
package com.garsatec.vioce.common.manage;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class SampleApplicationLike extends DefaultApplicationLike {

    public static final String TAG = "Tinker.SampleApplicationLike";

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The false argument turns off Bugly's debug mode.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
    }


    /**
     * install multiDex before install tinker
     *
     * @param base
     */
    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        //安装Tinker
        Beta.installTinker(this);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Forwards to the real Application, because this delegate is not itself an Application and
        // cannot register callbacks on its own.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

}
