/*
 * Draws a track, a filled part and a thumb from the clamped progress value, and maps each touch
 * position back to progress. onDraw and onTouchEvent share the same track bounds: from the top
 * padding plus the thumb radius down to the bottom padding minus it. This keeps the thumb inside
 * the view at both 0 and 100. Each touch event sets progress before the listener call for that
 * action, so onStart already receives the value at the touch point.
 */
package com.garsatec.vioce.ui.myview.VerticalSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical slider 0..100, filled from the bottom, with a round thumb. Dragging reports onStart,
 * onProgress while moving and onStop on release.
 */
public class VerticalSeekBar extends View {
    private static final int MAX = 100;
    private int progress;
    /**
     * Track width in pixels, initially 4 dp. It can be changed through setmInnerProgressWidth.
     */
    private float innerProgressWidth;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private SlideChangeListener onSlideChangeListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerProgressWidth = DisplayUtils.dip2px(context, 4);
        thumbRadius = DisplayUtils.dip2px(context, 8);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * Width of the track in dp.
     */
    public void setmInnerProgressWidth(int widthDp) {
        innerProgressWidth = DisplayUtils.dip2px(getContext(), widthDp);
        invalidate();
    }

    public void setOnSlideChangeListener(SlideChangeListener onSlideChangeListener) {
        this.onSlideChangeListener = onSlideChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float top = getPaddingTop() + thumbRadius;
        float bottom = getHeight() - getPaddingBottom() - thumbRadius;
        // E.g. with top 10, bottom 210 and progress 25, the thumb sits at 210 - 200 * 25 / 100 =
        // 160.
        float thumbY = bottom - (bottom - top) * progress / MAX;
        rect.set(cx - innerProgressWidth / 2, top, cx + innerProgressWidth / 2, bottom);
        paint.setColor(Color.parseColor("#4DFFFFFF"));
        canvas.drawRoundRect(rect, innerProgressWidth / 2, innerProgressWidth / 2, paint);
        // Reuses the track rect with its top moved to the thumb, so the filled part runs from the
        // thumb down to the bottom.
        rect.top = thumbY;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, innerProgressWidth / 2, innerProgressWidth / 2, paint);
        canvas.drawCircle(cx, thumbY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        float top = getPaddingTop() + thumbRadius;
        float bottom = getHeight() - getPaddingBottom() - thumbRadius;
        // Skipped when the view is too short to hold the thumb's travel, which avoids a zero or
        // negative range.
        if (bottom > top)
            setProgress(Math.round((bottom - event.getY()) / (bottom - top) * MAX));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onSlideChangeListener != null)
                    onSlideChangeListener.onStart(this, progress);
                break;
            case MotionEvent.ACTION_MOVE:
                if (onSlideChangeListener != null)
                    onSlideChangeListener.onProgress(this, progress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onSlideChangeListener != null)
                    onSlideChangeListener.onStop(this, progress);
                break;
        }
        // Returns true for every event while enabled, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    public interface SlideChangeListener {
        void onStart(VerticalSeekBar slideView, int progress);

        void onProgress(VerticalSeekBar slideView, int progress);

        void onStop(VerticalSeekBar slideView, int progress);
    }
}
