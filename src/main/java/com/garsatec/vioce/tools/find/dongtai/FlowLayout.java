/*
 * A ViewGroup that places children left to right and wraps to a new line when the next child,
 * margins included, would pass the width inside the padding. onMeasure sums line widths and
 * heights to size itself. onLayout repeats the same line breaking, storing each line's views and
 * height in two parallel lists, then places the children row by row. Children must carry
 * MarginLayoutParams, which the two generate methods provide.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Views of each line, rebuilt on every onLayout; entry i pairs with entry i of mLineHeight.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    /**
     * Height of the tallest child in each line of mAllViews, margins included.
     */
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wrap check against the inner width. Example: with an inner width of 300 and child
            // widths 120, 120 and 100, the lines are 240 and 100 wide. The content width is then
            // 240 and the height is the sum of both line heights. A first child wider than 300
            // wraps at once and adds an empty line of height zero.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //如果当前宽度大于限制宽度，把当前宽度和之前的比较
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                //换行了，叠加换行后的高度
                height += lineHeight;
                //上面的代码，我们已经将当前childHeight计算到当前行。所以，当前行最大高度为childHeight，下次循环时，累加即可
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // No wrap ever closes the last line, so its width and height are added here. With no
            // children, both stay 0.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                //如果是最后一个，把最后一行的高度叠加
                height += lineHeight;
            }

        }
        // Without EXACTLY, the measured content plus padding is used; EXACTLY takes the given size
        // as is and ignores the content.
        if (modeWidth != MeasureSpec.EXACTLY) {//如果是EXACTLY 就是真实设定值或者match_parent
            width += getPaddingLeft() + getPaddingRight();
        } else {
            width = sizeWidth;
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        } else {
            height += getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first because layout may run many times; without this, lines from earlier passes
        // would pile up.
        mAllViews.clear();
        mLineHeight.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same break rule as onMeasure, but it uses getWidth(), the final width assigned by
            // the parent.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);

            lineViews.add(child);
        }
        // Closes the last line, which the loop never adds by itself.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {
            List<View> ltViews = mAllViews.get(i);
            int ltHeight = mLineHeight.get(i);
            for (int j = 0; j < ltViews.size(); j++) {
                View child = ltViews.get(j);
                // Gone children are skipped only here, so they still count toward line breaking
                // above.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each line starts again at the left padding and moves down by its stored height.
            left = getPaddingLeft();
            top += ltHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

}
