/*
 * Fills the three period labels of Fragment_Rank_New by resource id and clears them again.
 * setSelect attaches listeners to these views, so inject must run first, and reset nulls all
 * three.
 */
package com.garsatec.vioce.ui.module.find;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_Rank_New$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Fragment_Rank_New target, Object source) {
        target.tv_day = (TextView) finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
        target.tv_week = (TextView) finder.findRequiredView(source, R.id.tv_week, "field 'tv_week'");
        target.tv_all = (TextView) finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    }

    public static void reset(Fragment_Rank_New target) {
        target.tv_day = null;
        target.tv_week = null;
        target.tv_all = null;
    }
}
