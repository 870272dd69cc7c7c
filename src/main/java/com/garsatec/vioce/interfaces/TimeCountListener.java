/*
 * No-argument callback fired when a countdown reaches zero.
 */
package com.garsatec.vioce.interfaces;

//注释：倒计时结束回调
public interface TimeCountListener {
    void onListenerFinish();
}
