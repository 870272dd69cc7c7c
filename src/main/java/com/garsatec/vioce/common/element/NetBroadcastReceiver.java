/*
 * Forwards connectivity-change broadcasts to one listener as a single online or offline flag, read
 * fresh from Check.isNetworkConnected rather than from the intent's extras.
 */
package com.garsatec.vioce.common.element;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garsatec.vioce.tools.common.Check;

/**
 * Registered for CONNECTIVITY_ACTION; tells the listener whether the device is online now.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetContentListener netContentListener;

    public void setNetContentListener(NetContentListener netContentListener) {
        this.netContentListener = netContentListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or a broadcast before any listener is set, are ignored silently, so a
        // change that arrives before setNetContentListener is lost.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netContentListener != null)
            netContentListener.netContent(Check.isNetworkConnected(context));
    }

    public interface NetContentListener {
        void netContent(boolean connected);
    }
}
