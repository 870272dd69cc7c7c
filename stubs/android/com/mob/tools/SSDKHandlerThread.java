// Stand-in for MobTools (MobTech) written for this project: a worker thread with a Handler; onStart runs on it
// first, then every message sent to handler goes to onMessage.
package com.mob.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class SSDKHandlerThread {
    protected Handler handler;

    public void startThread() {
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onMessage(msg);
                return true;
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart(Message.obtain(handler));
            }
        });
    }

    protected void onStart(Message msg) {
    }

    protected abstract void onMessage(Message msg);
}
