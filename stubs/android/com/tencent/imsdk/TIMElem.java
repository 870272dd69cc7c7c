// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

/** One part of a message; each subclass sets its type. */
public class TIMElem {
    TIMElemType type;

    public TIMElemType getType() {
        return type;
    }
}
