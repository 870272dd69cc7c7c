// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this project:
// a (rounded) line at the bottom that slides and stretches from the current title to the next.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line as wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line of lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mYOffset;
    private float mLineHeight;
    private float mXOffset;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<Integer>();
    private List<PositionData> mPositionDataList = new ArrayList<PositionData>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        int index = Math.min(last, mPosition);
        PositionData current = mPositionDataList.get(index);
        PositionData next = mPositionDataList.get(Math.min(last, index + 1));
        float offset = index == last ? 0f : mPositionOffset;
        float curLeft = leftOf(current), curRight = rightOf(current);
        float nextLeft = leftOf(next), nextRight = rightOf(next);
        mLineRect.left = curLeft + (nextLeft - curLeft) * mStartInterpolator.getInterpolation(offset);
        mLineRect.right = curRight + (nextRight - curRight) * mEndInterpolator.getInterpolation(offset);
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        if (mColors.isEmpty()) {
            mPaint.setColor(0xFF000000);
        } else {
            int c1 = mColors.get(index % mColors.size());
            int c2 = mColors.get(Math.min(last, index + 1) % mColors.size());
            mPaint.setColor((Integer) EVALUATOR.evaluate(offset, c1, c2));
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float leftOf(PositionData d) {
        if (mMode == MODE_EXACTLY) {
            return d.mLeft + (d.width() - mLineWidth) / 2;
        }
        return (mMode == MODE_WRAP_CONTENT ? d.mContentLeft : d.mLeft) + mXOffset;
    }

    private float rightOf(PositionData d) {
        if (mMode == MODE_EXACTLY) {
            return d.mLeft + (d.width() + mLineWidth) / 2;
        }
        return (mMode == MODE_WRAP_CONTENT ? d.mContentRight : d.mRight) - mXOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
