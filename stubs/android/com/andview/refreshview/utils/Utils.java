// Stand-in for the XRefreshView library's Utils (com.andview.refreshview.utils), written for this project.
package com.andview.refreshview.utils;

import android.content.Context;

public class Utils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
