// Stand-in for Umeng push (com.umeng.message) written for this project: the service a push message is delivered to
// (registered through PushAgent.setPushIntentServiceClass). No push service runs here, so it is only started when
// something sends it an intent carrying the message in a "body" extra.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("body") != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onMessage(Context context, Intent intent);
}
