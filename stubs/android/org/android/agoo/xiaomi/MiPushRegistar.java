// Stand-in for Umeng's Xiaomi push channel (org.android.agoo.xiaomi) written for this project: no Xiaomi push
// service here, nothing to register with.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
