/*
 * Converts dp to pixels using the system display density, and gives the corner radius used for ad
 * banners.
 */
package com.garsatec.vioce.tools.home;

import android.content.res.Resources;

public class WidgetUtils {

    /**
     * dp转px
     */
    public static float dpToPixel(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * dp转px
     */
    public static int dpToPixel(int dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // The cast truncates, so 3dp at density 1.5 gives 4.5, stored as 4.
        return (int) (dp * scale);
    }

    /**
     * 广告页面圆角弧度
     */
    public static int adBannerCorner() {
        // 8dp in pixels, for example 24px at density 3.0.
        return dpToPixel(8);
    }
}
