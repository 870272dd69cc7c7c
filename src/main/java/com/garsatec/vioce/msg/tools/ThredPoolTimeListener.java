/*
 * Callback with one no-argument method, run when a timer fires.
 */
package com.garsatec.vioce.msg.tools;

/**
 * 定时器回调
 */
public interface ThredPoolTimeListener {
    void Listener();
}
