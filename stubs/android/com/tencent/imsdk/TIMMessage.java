// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A message in one account's store. A message made here is "self"; the copy stored for the
 * receiver (see copyFor) is not. Sender and timestamp (seconds) are set when it is sent.
 */
public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String sender;
    long timestamp = System.currentTimeMillis() / 1000;
    boolean self = true;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;
    TIMMessageOfflinePushSettings offlinePushSettings;
    boolean read;
    boolean peerReaded;
    /** For a receiver's copy in this process: the sender's message, told when the copy is read. */
    TIMMessage origin;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** No group member cards are kept here. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    /** No user profiles are kept here. */
    public TIMUserProfile getSenderProfile() {
        return null;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** For a sent message: whether the receiver has marked its copy read. */
    public boolean isPeerReaded() {
        return peerReaded;
    }

    /** Deletes this message from its conversation. */
    public boolean remove() {
        return conversation != null && conversation.remove(this);
    }

    /** The receiver's own copy of a sent message: same sender, time and parts, not self, unread. */
    TIMMessage copyFor() {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.self = false;
        copy.status = TIMMessageStatus.SendSucc;
        copy.offlinePushSettings = offlinePushSettings;
        copy.origin = this;
        return copy;
    }
}
