// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

/** An emoticon: its index and optional data bytes. Nothing in the app builds one; they only arrive. */
public class TIMFaceElem extends TIMElem {
    private int index;
    private byte[] data;

    TIMFaceElem(int index, byte[] data) {
        type = TIMElemType.Face;
        this.index = index;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }
}
