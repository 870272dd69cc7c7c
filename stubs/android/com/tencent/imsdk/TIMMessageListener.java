// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Called on the main thread with the messages just received by the logged-in user; true stops later listeners. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
