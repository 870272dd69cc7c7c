// Stand-in for the XRefreshView library (com.andview.refreshview), written for this project:
// a pull-to-refresh / load-more container around one child, with only the members the app calls.
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XRefreshView extends FrameLayout {

    /** Listener with empty bodies; callers override what they need. */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    /**
     * A plain TextView that shows only the state text, unlike the library's own header view, which
     * also draws an arrow and a progress spinner while pulling and refreshing.
     */
    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private XRefreshViewFooter footer;
    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true, pullLoadEnable = true, moveForHorizontal, loadComplete;
    private boolean refreshing, loadingMore, pulling;
    private float downX, downY;
    private int offset;
    private ValueAnimator animator;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        header.setTranslationY(-headerHeight);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) content = getChildAt(i);
        }
        // Only a RecyclerView child gets load-more when it is scrolled to its end, unlike the
        // library, which also watches ListView, GridView and ScrollView children for this; any
        // other child here can still load more through a pull up in startsPull.
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Enabling load-more also clears an earlier setLoadComplete(true). */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) loadComplete = false;
        showFooter();
    }

    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loadingMore = false;
        showFooter();
    }

    /** true: a mostly horizontal move is left to the child instead of starting a pull. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void stopRefresh(boolean success) {
        refreshing = false;
        header.setText(success ? "刷新成功" : "刷新失败");
        animateTo(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        showFooter();
    }

    /** Called by a footer when it appears inside this view's list. */
    void attachFooter(XRefreshViewFooter footer) {
        this.footer = footer;
        showFooter();
    }

    private void showFooter() {
        if (footer == null) return;
        footer.show(pullLoadEnable || loadComplete,
                loadComplete ? "没有更多数据了" : loadingMore ? "正在加载..." : "上拉加载更多");
    }

    private void loadMore() {
        if (!pullLoadEnable || loadComplete || loadingMore || refreshing || listener == null) return;
        loadingMore = true;
        showFooter();
        listener.onLoadMore(false);
    }

    /** Decides on a move: a pull down at the top starts a refresh drag, a pull up at the end loads more. */
    private boolean startsPull(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (Math.abs(dy) < touchSlop || (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) || refreshing || loadingMore)
            return false;
        if (dy < 0) {
            if (content == null || !content.canScrollVertically(1)) loadMore();
            return false;
        }
        pulling = pullRefreshEnable && (content == null || !content.canScrollVertically(-1));
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pulling = false;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && (pulling || startsPull(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling || startsPull(ev)) {
                    moveTo((int) Math.max(0, (ev.getY() - downY) / 2));
                    header.setText(offset >= headerHeight ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (offset >= headerHeight) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        animateTo(headerHeight);
                        if (listener != null) listener.onRefresh(true);
                    } else {
                        animateTo(0);
                    }
                }
                break;
        }
        return true;
    }

    private void moveTo(int y) {
        offset = y;
        header.setTranslationY(y - headerHeight);
        if (content != null) content.setTranslationY(y);
    }

    private void animateTo(int y) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, y).setDuration(250);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
