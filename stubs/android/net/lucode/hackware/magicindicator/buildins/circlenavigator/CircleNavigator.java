// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this project:
// a row of outlined dots with a filled dot that follows the pager; a tap on a dot reports its index.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRadius;
    private final int mSpacing;
    private final int mStrokeWidth;
    private int mCircleColor;
    private int mCircleCount;
    private float mPosition;
    private OnCircleClickListener mCircleClickListener;

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    public CircleNavigator(Context context) {
        super(context);
        mRadius = UIUtil.dip2px(context, 3);
        mSpacing = UIUtil.dip2px(context, 8);
        mStrokeWidth = Math.max(1, UIUtil.dip2px(context, 1));
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    private float firstCenterX() {
        int rowWidth = mCircleCount * 2 * mRadius + Math.max(0, mCircleCount - 1) * mSpacing;
        return (getWidth() - rowWidth) / 2f + mRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mCircleCount * 2 * mRadius + Math.max(0, mCircleCount - 1) * mSpacing + 2 * mStrokeWidth + getPaddingLeft() + getPaddingRight();
        int h = 2 * mRadius + 2 * mStrokeWidth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x0 = firstCenterX();
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(x0 + i * (2 * mRadius + mSpacing), cy, mRadius, mPaint);
        }
        if (mCircleCount > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x0 + mPosition * (2 * mRadius + mSpacing), cy, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.round((event.getX() - firstCenterX()) / (2 * mRadius + mSpacing));
            index = Math.max(0, Math.min(mCircleCount - 1, index));
            performClick();
            mCircleClickListener.onClick(index);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCircleCount == 0) {
            return;
        }
        mPosition = Math.min(mCircleCount - 1, position + positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
