/*
 * Vertical list layout manager that forces auto-measure on, so a wrap-content RecyclerView sizes
 * itself to all its items.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度随内容的竖向 LinearLayoutManager（放在 ScrollView 里时按全部条目测量）
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    public AutoLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
