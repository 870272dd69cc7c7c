/*
 * Callback that receives the full password string once input is finished.
 */
package com.garsatec.vioce.interfaces;

//密码输入完成回调
public interface OnPasswordInputFinish {
    void inputFinish(String psd);
}
