// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
