/*
 * Share callback that reports the chosen share type as a string.
 */
package com.garsatec.vioce.interfaces;

//注释：分享回调用
public interface ShareListener {
    public void Listener(String type);
}
