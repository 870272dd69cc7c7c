// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

/**
 * The one seam between this stand-in and the outside: deliver() takes a message the logged-in
 * user sent, arrive() puts a message into an account's store.
 * Now everything stays in this process: deliver() hands the message straight to arrive().
 * A relay to a backend replaces the body of deliver() (send, then done.onSuccess/onError on the
 * server's answer) and calls arrive() for each message the server pushes to the logged-in user
 * (and TIMManager.getInstance().forceOffline() when it reports the account signed in elsewhere).
 */
final class TIMDelivery {

    static void deliver(TIMMessage msg, String to, TIMCallBack done) {
        arrive(to, msg);
        done.onSuccess();
    }

    /** Stores the receiver's copy of msg in to's conversation with its sender; to's listeners fire if to is logged in here. */
    static void arrive(String to, TIMMessage msg) {
        TIMMessage copy = msg.copyFor();
        TIMManager.conversation(to, TIMConversationType.C2C, msg.getSender()).add(copy);
        TIMManager.getInstance().received(to, copy);
    }
}
