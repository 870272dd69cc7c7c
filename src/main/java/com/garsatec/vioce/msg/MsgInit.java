/*
 * Starts the Tencent IM SDK with the given context, registers a listener for forced offline, and
 * starts foreground tracking.
 */
package com.garsatec.vioce.msg;

import android.content.Context;
import android.content.Intent;

import com.garsatec.vioce.msg.tools.Foreground;
import com.garsatec.vioce.ui.module.common.Activity_Dialog;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;

//腾讯云通信初始化
public class MsgInit {

    public void initMsg(final Context context) {
        TIMManager.getInstance().init(context);
        //被踢下线时弹出重新登录框
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // NEW_TASK is added because the context may not be an activity, and Android
                // requires that flag to start an activity from any other context.
                context.startActivity(new Intent(context, Activity_Dialog.class)
                        .putExtra("type", "loginAbnormalDialog")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        //从启动起记录前后台，供新消息通知判断
        Foreground.get();
    }
}
