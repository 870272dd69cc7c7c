/*
 * Lays out a RecyclerView in a line as its parent class does, but catches any
 * IndexOutOfBoundsException thrown during a layout pass, prints it and leaves that pass
 * unfinished.
 */
package com.garsatec.vioce.tools.home.xinglin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 房间消息列表的 LinearLayoutManager：消息列表通知的位置与数据不一致时，RecyclerView 布局会抛
 * IndexOutOfBoundsException，这里吞掉它，下一次布局再按实际数据排列。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only this exception type is caught; any other error from the layout pass still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
