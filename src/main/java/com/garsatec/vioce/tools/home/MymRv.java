/*
 * RecyclerView that refuses to intercept mostly horizontal drags, so horizontal swipes are not
 * taken over by its own scrolling when it sits inside a ViewPager. It records the touch-down
 * point, and on each move it compares the horizontal and vertical distance from that point.
 */
package com.garsatec.vioce.tools.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

//RecyclerView滑动可ViewPager冲突 拦截
public class MymRv extends RecyclerView {
    public MymRv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MymRv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MymRv(Context context) {
        super(context);
    }

    /**
     * Touch-down coordinates, reset on every ACTION_DOWN and used by each following move.
     */
    private float startX, startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a move 30px across and 10px down returns false, so the list does
                // not claim the gesture. A move 10px across and 30px down falls through to normal
                // interception. Equal distances count as horizontal.
                if (Math.abs(ev.getX() - startX) >= Math.abs(ev.getY() - startY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
