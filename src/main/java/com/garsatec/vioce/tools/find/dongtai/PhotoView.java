/*
 * Once enable() is called, this image view feeds touches to a pinch detector and a tap/drag
 * detector, and keeps the result in one extra matrix that is applied before the normal image
 * draws. zoomBy clamps and applies scale changes, onScroll pans, and keepInside pins the
 * translation after each change. The scale field mirrors the matrix's zoom level, so the clamps
 * and the double-tap check don't read it back from the matrix.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：enable() 后双指缩放（1–4 倍）、放大后拖动、双击放大/还原，单击仍触发 OnClickListener。
 * 缩放叠加在原 scaleType 的显示结果之上。
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private boolean zoomEnabled;
    private Matrix zoom = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Needed because onTouchEvent returns true without calling super, so ImageView's
                // own click handling never sees the touch.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to the plain image on a double tap; at 1 it zooms 2.5x
                // around the tap point.
                if (scale > 1f) {
                    zoom.reset();
                    scale = 1f;
                    invalidate();
                } else {
                    zoomBy(2.5f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    zoom.postTranslate(-distanceX, -distanceY);
                    keepInside();
                    invalidate();
                }
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        //放大后自己处理拖动，未放大时让外层（如 ViewPager）可以翻页
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    private void zoomBy(float factor, float fx, float fy) {
        // The factor is recomputed from the clamped target. For example, at scale 3 a pinch factor
        // of 2 gives target 4 and an applied factor of 4/3, so the matrix never exceeds MAX_SCALE.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        zoom.postScale(factor, factor, fx, fy);
        if (scale == 1f) {
            // Back at 1 the matrix is reset outright, which also clears any leftover translation.
            zoom.reset();
        }
        keepInside();
        invalidate();
    }

    //放大后的画面始终盖满控件
    private void keepInside() {
        float[] v = new float[9];
        zoom.getValues(v);
        float w = getWidth(), h = getHeight();
        // The allowed translation runs from w - w*scale up to 0. With width 1000 and scale 2, x
        // stays within [-1000, 0], so no empty edge shows inside the view.
        float minX = w - w * scale, minY = h - h * scale;
        v[Matrix.MTRANS_X] = Math.max(minX, Math.min(0, v[Matrix.MTRANS_X]));
        v[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0, v[Matrix.MTRANS_Y]));
        zoom.setValues(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restore();
    }
}
