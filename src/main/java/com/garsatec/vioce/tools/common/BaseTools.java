/*
 * Maps the display density to a bucket string.
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;

/**
 * Screen density class: "1" up to hdpi, "2" xhdpi, "3" xxhdpi, "4" above.
 */
public class BaseTools {

    public static String checkPhoneMetric(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The boundaries are inclusive: density 2.0 gives "2", 2.5 gives "3" and 3.5 gives "4".
        if (density <= 1.5f)
            return "1";
        if (density <= 2f)
            return "2";
        if (density <= 3f)
            return "3";
        return "4";
    }
}
