/*
 * Pager title that, on top of the base class's color change, scales itself between mMinScale and
 * full size as its page enters or leaves.
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 颜色渐变之外按比例放大
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly with enterPercent. With the default 0.75 and enterPercent 0.4 it is
        // 0.75 + 0.25 × 0.4 = 0.85, reaching 1.0 when fully entered.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 颜色渐变之外按比例缩小
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter: leavePercent 0.4 gives 1.0 − 0.25 × 0.4 = 0.9, shrinking to
        // mMinScale when fully left.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

}
