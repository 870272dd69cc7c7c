/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager and passes page events to an
 * OnViewPagerListener. The snap helper and the child attach listener are hooked to the
 * RecyclerView when the manager is attached, and unhooked when it is detached. The two scroll
 * overrides store the last scroll delta in drift, and page release events use its sign as the
 * direction. A page counts as selected only when scrolling goes idle on a snap view whose position
 * differs from lastSelected.
 */
package com.garsatec.vioce.ui.myview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsatec.vioce.interfaces.OnViewPagerListener;

/**
 * 整页翻动的 LinearLayoutManager（PagerSnapHelper）：首页就位 → onInitComplete，
 * 停在新的一页 → onPageSelected（isBottom 为最后一页），页面移出 → onPageRelease。
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private int drift;             //最近一次滚动方向，>=0 为向下一页
    /**
     * -1 means no page has been reported yet, so the first idle snap at any position counts as
     * new.
     */
    private int lastSelected = -1;

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires only when the attached view is the sole child, as when the first page is laid
            // out. It also records that page so that an idle scroll on it later is not reported
            // again through onPageSelected.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                lastSelected = getPosition(view);
                mOnViewPagerListener.onInitComplete(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // The direction comes from the sign of the last dx or dy. A delta of zero or more
                // counts as moving toward later pages.
                mOnViewPagerListener.onPageRelease(drift >= 0, getPosition(view), view);
            }
        }
    };

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing before adding keeps a single registration if the manager is attached to the
        // same view again.
        view.removeOnChildAttachStateChangeListener(attachListener);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
        // Passing null detaches the snap helper, so it can be attached to another view later.
        snapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Pages are judged only after the fling or snap settles. Without a listener there is
        // nothing to report.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View snap = snapHelper.findSnapView(this);
        if (snap == null) {
            return;
        }
        int position = getPosition(snap);
        if (position != lastSelected) {
            lastSelected = position;
            // isBottom is true only for the last adapter position, e.g. position 9 when there are
            // 10 items.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, snap);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is recorded before delegating, so onPageRelease sees the direction of the
        // scroll that detached the view.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
