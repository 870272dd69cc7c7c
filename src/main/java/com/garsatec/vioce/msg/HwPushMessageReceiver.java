/*
 * Receives Huawei push tokens and hands each one, paired with a fixed business id, to the Tencent
 * IM SDK so it can deliver offline pushes; incoming push messages are ignored.
 */
package com.garsatec.vioce.msg;

import android.content.Context;

import com.huawei.android.pushagent.PushReceiver;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

//华为推送
public class HwPushMessageReceiver extends PushReceiver {
    //腾讯云离线推送的BussId
    private long mBussId = 6711L;

    @Override
    public void onToken(Context context, String token) {
        TIMOfflinePushToken timOfflinePushToken = new TIMOfflinePushToken(mBussId, token);
        // The callback is null, so whether registering the token succeeds is never observed.
        TIMManager.getInstance().setOfflinePushToken(timOfflinePushToken, null);
    }

    @Override
    public void onPushMsg(Context context, byte [] msgContent, String token) {
        //do nothing
    }

}
