/*
 * Callback with the index of the item a wheel has settled on.
 */
package com.garsatec.vioce.tools.my.select_smoth.tools;

/**
 * 滚轮停在某一项时回调，index 为该项在列表中的位置
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
