// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** One account's conversation with one peer: its messages, oldest first (kept by TIMManager). */
public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> msgs = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Stores msg here as sent by the logged-in user and hands it to TIMDelivery; callback on the main thread. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        msg.sender = owner;
        msg.self = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.Sending;
        msg.conversation = this;
        synchronized (this) {
            if (!msgs.contains(msg)) msgs.add(msg);
        }
        TIMCallBack done = new TIMCallBack() {
            @Override
            public void onError(final int code, final String desc) {
                msg.status = TIMMessageStatus.SendFail;
                TIMManager.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(code, desc);
                    }
                });
            }

            @Override
            public void onSuccess() {
                msg.status = TIMMessageStatus.SendSucc;
                TIMManager.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(msg);
                    }
                });
            }
        };
        if (owner == null || !owner.equals(TIMManager.getInstance().getLoginUser())) {
            done.onError(6014, "not logged in");
        } else if (type != TIMConversationType.C2C) {
            done.onError(6017, "groups are not kept by this stand-in");
        } else {
            TIMDelivery.deliver(msg, peer, done);
        }
    }

    /** Up to count messages before lastMsg (the newest when lastMsg is null), newest first; callback on the main thread. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? msgs.size() : msgs.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) result.add(msgs.get(i));
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /** The newest count messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            for (int i = msgs.size() - 1; i >= 0 && result.size() < count; i--) result.add(msgs.get(i));
        }
        return result;
    }

    /** Marks every message up to and including lastRead (all when null) as read, and tells their senders. */
    public void setReadMessage(TIMMessage lastRead, final TIMCallBack callBack) {
        synchronized (this) {
            int end = lastRead == null ? msgs.size() - 1 : msgs.indexOf(lastRead);
            for (int i = 0; i <= end; i++) {
                TIMMessage m = msgs.get(i);
                m.read = true;
                if (m.origin != null) m.origin.peerReaded = true;
            }
        }
        if (callBack != null) TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    public synchronized long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : msgs) if (!m.self && !m.read) n++;
        return n;
    }

    synchronized void add(TIMMessage msg) {
        msg.conversation = this;
        msgs.add(msg);
    }

    synchronized boolean remove(TIMMessage msg) {
        return msgs.remove(msg);
    }
}
