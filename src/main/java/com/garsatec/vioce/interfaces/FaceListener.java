/*
 * Callback receiving the integer index of the tapped expression.
 */
package com.garsatec.vioce.interfaces;

//注释：点击表情回调用
public interface FaceListener {
    public void Listener(int index);
}
