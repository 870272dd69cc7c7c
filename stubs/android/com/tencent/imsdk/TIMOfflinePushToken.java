// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    final long bussId;
    final String token;

    public TIMOfflinePushToken(long bussId, String token) {
        this.bussId = bussId;
        this.token = token;
    }
}
