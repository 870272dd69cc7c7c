// Stand-in for Umeng's Huawei push channel (org.android.agoo.huawei) written for this project: no Huawei push
// service here, nothing to register with.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
