/*
 * Callback that receives, as a string, the hidden link that was intercepted.
 */
package com.garsatec.vioce.interfaces;

//注释：隐性链接拦截回调
public interface HideUrlListener {
    void Complete(String data);
}
