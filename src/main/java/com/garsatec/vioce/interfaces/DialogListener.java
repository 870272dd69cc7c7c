/*
 * Callback handed the Dialog itself along with a string type describing the action.
 */
package com.garsatec.vioce.interfaces;

import android.app.Dialog;

//注释：Dialog回调用
public interface DialogListener {
    public void Listener(Dialog dialog, String type);
}
