// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    /** The logged-in account was signed in elsewhere and is now logged out here. */
    void onForceOffline();
}
