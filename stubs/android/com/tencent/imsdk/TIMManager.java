// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login state and the message store. The store is static and per account (account -> its
 * conversations). Messages sent to an account wait for it at the relay (or, without one, in this
 * store) until it logs in. Every callback runs on the main thread.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private static final Map<String, Map<String, TIMConversation>> store = new HashMap<>();

    private boolean initialized;
    private volatile String loginUser;
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private TIMUserStatusListener userStatusListener;
    /** Kept for a relay to hand to a push service; there is no offline push here. */
    TIMOfflinePushToken offlinePushToken;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        initialized = true;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * Fails before init. With a relay (see TIMDelivery) the relay checks the sig; without one any
     * non-empty identifier and sig are accepted. Logging in again as the one logged in here succeeds as is.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        if (!initialized) {
            done(callBack, 6013, "sdk not initialized");
        } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            done(callBack, 6017, "invalid identifier or user sig");
        } else if (identifier.equals(loginUser)) {
            done(callBack, 0, null);
        } else if (TIMDelivery.relay() == null) {
            loginUser = identifier;
            done(callBack, 0, null);
        } else {
            loginUser = null;
            TIMDelivery.login(identifier, userSig, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    done(callBack, code, desc);
                }

                @Override
                public void onSuccess() {
                    loginUser = identifier;
                    done(callBack, 0, null);
                }
            });
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        TIMDelivery.logout();
        done(callBack, 0, null);
    }

    /** The logged-in account, "" when none. */
    public String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    /** The logged-in user's conversation with peer (made when first asked for; not kept when nobody is logged in). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return loginUser == null ? new TIMConversation(null, type, peer) : conversation(loginUser, type, peer);
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (loginUser == null) {
            done(callBack, 6014, "not logged in");
        } else {
            offlinePushToken = token;
            done(callBack, 0, null);
        }
    }

    static synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> conversations = store.get(owner);
        if (conversations == null) store.put(owner, conversations = new HashMap<>());
        TIMConversation conversation = conversations.get(type + ":" + peer);
        if (conversation == null) conversations.put(type + ":" + peer, conversation = new TIMConversation(owner, type, peer));
        return conversation;
    }

    /** A message reached account to: the listeners hear of it if to is the one logged in here. */
    void received(String to, TIMMessage msg) {
        if (!to.equals(loginUser)) return;
        final List<TIMMessage> msgs = Collections.singletonList(msg);
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : listeners) {
                    if (listener.onNewMessages(msgs)) break;
                }
            }
        });
    }

    /** The account was signed in elsewhere (the relay said so): log out here and tell the status listener. */
    void forceOffline() {
        loginUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (userStatusListener != null) userStatusListener.onForceOffline();
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void done(final TIMCallBack callBack, final int code, final String desc) {
        if (callBack == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (desc == null) callBack.onSuccess();
                else callBack.onError(code, desc);
            }
        });
    }
}
