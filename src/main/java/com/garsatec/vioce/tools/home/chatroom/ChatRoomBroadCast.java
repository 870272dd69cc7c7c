/*
 * Registers two receivers on the chat room activity when constructed. One listens for system
 * dialogs closing and starts the floating window when Home is pressed. The other listens for
 * connectivity changes: it shows a toast when the network drops, and calls reNetworkConnected once
 * the network is back after a drop. closeReceiver unregisters both, and any exception it meets is
 * printed.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.garsatec.vioce.common.element.NetBroadcastReceiver;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

public class ChatRoomBroadCast {
    private NetBroadcastReceiver netBroadcastReceiver;
    private final Activity_ChatRoom mContext;
    /**
     * Set on the first disconnect and never cleared, so after one drop every later "connected"
     * report calls reNetworkConnected again.
     */
    private boolean isNetOff=false;

    public ChatRoomBroadCast(Activity_ChatRoom mContext) {
        this.mContext = mContext;
        if (mContext != null) {
            mContext.registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }

        registerNetReceiver();
    }

    private void registerNetReceiver() {
        IntentFilter intentFile = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver = new NetBroadcastReceiver();
        // With a null activity the receiver is not registered, but the listener below is still
        // attached.
        if (mContext != null) {
            mContext.registerReceiver(netBroadcastReceiver, intentFile);
        }
        netBroadcastReceiver.setNetContentListener(new NetBroadcastReceiver.NetContentListener() {
            @Override
            public void netContent(boolean b) {
                if (b) {
                    if(isNetOff) {
                        // Only fires after an earlier loss; a connected report at startup is
                        // ignored because isNetOff is still false.
                        mContext.reNetworkConnected();
                    }
                }else{
                    isNetOff=true;
                    ToastUtil.show("网络断开了，请检查网络");
                }
            }
        });
    }

    //    关闭广播
    public void closeReceiver() {
        // Unregistering a receiver that was never registered throws, which happens when the
        // activity was null. The try block catches that so the room can still close.
        try {
            if (mHomeKeyEventReceiver != null) {
                mContext.unregisterReceiver(mHomeKeyEventReceiver);
            }
            if(netBroadcastReceiver!=null){
                mContext.unregisterReceiver(netBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //广播监听
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // The "reason" extra tells a short Home press ("homekey") from a long press
                // ("recentapps"); only the short press starts the floating window, and the
                // long-press branch does nothing.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序直接进入到后台
                    mContext.startFloatingWindow();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                }
            }
        }
    };

}
