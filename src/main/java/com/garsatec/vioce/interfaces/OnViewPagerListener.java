/*
 * Pager callbacks: one when setup is done, then release and selection events carrying row index,
 * direction and bottom flags.
 */
package com.garsatec.vioce.interfaces;

import android.view.View;

//翻页监听
public interface OnViewPagerListener {
    //初始化完成
    void onInitComplete(View view);//row索引   isNext是否是向下滑动 isBottom是否到达底部
    void onPageRelease(boolean isNext,int row, View view);
    void onPageSelected(int row, boolean isBottom, View view);

}
