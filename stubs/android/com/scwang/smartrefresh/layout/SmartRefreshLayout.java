// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project:
// pull-to-refresh around its content with a text header, with only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean disableContentWhenRefresh, refreshing, pulling;
    private float downX, downY;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        header.setTranslationY(-headerHeight);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    /** This stand-in has no load-more (the app sets no load-more listener), so it stays off. */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    /** This stand-in never drags the content past its ends except for the refresh pull. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /** true: touches do not reach the content while a refresh runs. */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        finishRefresh(0, success, false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success, Boolean noMoreData) {
        postDelayed(() -> {
            if (!refreshing) return;
            refreshing = false;
            header.setText(success ? "刷新完成" : "刷新失败");
            animateTo(0);
        }, delayed);
        return this;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    private boolean startsPull(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        View content = content();
        pulling = !refreshing && dy > touchSlop && dy > Math.abs(dx) && (content == null || !content.canScrollVertically(-1));
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing && disableContentWhenRefresh) return true;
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
                    header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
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
                        if (listener != null) listener.onRefresh(this);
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
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) getChildAt(i).setTranslationY(y);
        }
    }

    private void animateTo(int y) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, y).setDuration(250);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
