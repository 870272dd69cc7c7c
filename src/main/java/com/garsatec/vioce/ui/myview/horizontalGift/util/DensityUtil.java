/*
 * Converts dp to pixels by scaling with the display density and rounding half up: 11dp at density
 * 1.5 gives 16.5 + 0.5 = 17.
 */
package com.garsatec.vioce.ui.myview.horizontalGift.util;

import android.content.Context;

/**
 * dp to px conversion.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
