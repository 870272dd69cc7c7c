/*
 * Callback that receives the protocol page URL as a string.
 */
package com.garsatec.vioce.interfaces;

//注释：协议url回调
public interface ProtocolUrlListener {
    void Complete(String data);
}
