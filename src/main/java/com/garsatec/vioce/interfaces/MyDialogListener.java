/*
 * Dialog click callback that reports which option was chosen by its integer index.
 */
package com.garsatec.vioce.interfaces;

//Dialog点击回调
public interface MyDialogListener {
    void onClick(int index);
}
