/*
 * Measures and lays out a content child and the menu children, then drives the horizontal scroll
 * offset of the whole group from touch. dispatchTouchEvent tracks every gesture. On a down it
 * closes any other open row. Once a move passes the touch slop, it scrolls within the menu width.
 * On release it settles to open or closed by fling speed or by distance. onInterceptTouchEvent
 * takes the gesture from the children once it becomes a swipe, or when an up lands on the content
 * of an open row. smoothExpand and smoothClose animate the scroll and keep the static mViewCache
 * pointing at the open row.
 */
package com.garsatec.vioce.ui.myview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Swipe-to-reveal list row. The first child is the row's content (full width); the other children
 * are menu buttons laid out beside it and revealed by a horizontal swipe (leftward when
 * setLeftSwipe(true), the default). Only one row is open at a time: getViewCache() returns it.
 * Touching another row closes it; in iOS style (setIos(true), the default) that touch does
 * nothing else. A tap on the content of an open row closes it.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Static, so it is shared by every instance in the process: the row that is open or opening,
     * or null.
     */
    private static SwipeMenuLayout mViewCache;
    private boolean isIos = true;
    private boolean isLeftSwipe = true;
    /**
     * Sum of the measured widths of the visible menu children. It is also the scroll limit in
     * either direction.
     */
    private int mMenuWidths;
    private final int mTouchSlop;
    private final int mMaxVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    private boolean isUnMoved;
    /**
     * Set on a down that closed another row in iOS mode. The rest of that gesture is then
     * swallowed.
     */
    private boolean iosInterceptFlag;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // Being clickable makes the group consume the down itself, so it keeps getting the gesture
        // even when no child takes it.
        setClickable(true);
    }

    public static SwipeMenuLayout getViewCache() {
        return mViewCache;
    }

    public SwipeMenuLayout setIos(boolean ios) {
        isIos = ios;
        return this;
    }

    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        isLeftSwipe = leftSwipe;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMenuWidths = 0;
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            } else {
                // Menus take their natural width and exactly the content's height, which is why
                // the content must be the first child. If child 0 is GONE, contentHeight stays 0.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
                mMenuWidths += child.getMeasuredWidth();
            }
        }
        // Only the width is resolved against the parent's spec. The height is the content plus
        // padding, so the menus never change the row's size.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = left;
        // For a right swipe the menus sit left of the padding edge and are revealed by a negative
        // scroll. E.g. menus 80 and 120 wide span -200..-120 and -120..0.
        int menuLeft = left - mMenuWidths;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            int w = child.getMeasuredWidth();
            if (i == 0) {
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
                right = left + w;
            } else if (isLeftSwipe) {
                // For a left swipe the menus follow the content's right edge and stay off screen
                // until scrollX is positive.
                child.layout(right, top, right + w, top + child.getMeasuredHeight());
                right += w;
            } else {
                child.layout(menuLeft, top, menuLeft + w, top + child.getMeasuredHeight());
                menuLeft += w;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Created on the first event of a gesture and recycled on up or cancel.
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isUnMoved = true;
                iosInterceptFlag = false;
                mDownX = mLastX = ev.getRawX();
                // Touching a different row while one is open starts closing that row.
                if (mViewCache != null && mViewCache != this) {
                    mViewCache.smoothClose();
                    iosInterceptFlag = isIos;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (iosInterceptFlag)
                    break;
                if (isUnMoved && Math.abs(ev.getRawX() - mDownX) > mTouchSlop) {
                    isUnMoved = false;
                    // Past the slop, the parent may no longer steal the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!isUnMoved) {
                    // Moving the finger left raises scrollX. E.g. scrollX 30, mLastX 200 and rawX
                    // 180 give 50. The result is clamped to [0, mMenuWidths] for a left swipe or
                    // [-mMenuWidths, 0] otherwise.
                    int x = getScrollX() + (int) (mLastX - ev.getRawX());
                    scrollTo(isLeftSwipe ? Math.max(0, Math.min(mMenuWidths, x)) : Math.max(-mMenuWidths, Math.min(0, x)), 0);
                }
                mLastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!iosInterceptFlag && !isUnMoved) {
                    // Units of 1000 give pixels per second, capped at the system's maximum fling
                    // velocity.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    float velocityX = mVelocityTracker.getXVelocity();
                    boolean open;
                    // A fling faster than 1000 px/s decides by its direction. A leftward
                    // (negative) fling opens a left-swipe menu.
                    if (Math.abs(velocityX) > 1000)
                        open = isLeftSwipe ? velocityX < 0 : velocityX > 0;
                    else
                        open = Math.abs(getScrollX()) > mMenuWidths * 0.3f;
                    if (open)
                        smoothExpand();
                    else
                        smoothClose();
                }
                // Recycled on every up or cancel. The next event obtains a fresh tracker.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // The event is consumed without being passed on, so children never see the gesture that
        // closed another row.
        if (iosInterceptFlag)
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Once past the slop the swipe belongs to this layout, and the children get a
                // cancel.
                if (Math.abs(ev.getRawX() - mDownX) > mTouchSlop)
                    return true;
                break;
            case MotionEvent.ACTION_UP:
                // Coordinates here ignore the scroll, so the visible content spans 0 to width -
                // scrollX for a left swipe. E.g. with width 400 and scrollX 120, the content
                // covers x < 280. For a right swipe it starts at -scrollX.
                boolean onContent = isLeftSwipe ? ev.getX() < getWidth() - getScrollX() : ev.getX() > -getScrollX();
                // An up on the content of an open row is kept from the children. A tap closes the
                // row here, while a drag was already settled in dispatchTouchEvent.
                if (getScrollX() != 0 && onContent) {
                    if (isUnMoved)
                        smoothClose();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void smoothExpand() {
        // The row is marked open before the animation runs, so a down on another row can close it
        // while it is still opening.
        mViewCache = this;
        animateTo(isLeftSwipe ? mMenuWidths : -mMenuWidths);
    }

    /**
     * Slides the menu shut.
     */
    public void smoothClose() {
        // The shared reference is cleared only if it points at this row, so closing one row never
        // forgets another open row.
        if (mViewCache == this)
            mViewCache = null;
        animateTo(0);
    }

    private void animateTo(int x) {
        // Cancelled first so that two animators never fight over scrollX.
        if (mAnimator != null)
            mAnimator.cancel();
        // Starts from the current scroll, so a partial drag animates only the remaining distance.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null)
            mAnimator.cancel();
        if (mViewCache == this)
            mViewCache = null;
        // Reset so the row is closed if it is attached again.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
