/*
 * Stand-in for Bugly's Beta (hot-patch delivery), written for this project: installTinker installs
 * the served Tinker library for the app, as Bugly does; no patches are fetched here.
 */
package com.tencent.bugly.beta;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;

public class Beta {
    /** Tinker holds one instance per process; an application created again in it keeps that one. */
    public static void installTinker(ApplicationLike applicationLike) {
        if (!Tinker.isTinkerInstalled())
            TinkerInstaller.install(applicationLike);
    }
}
