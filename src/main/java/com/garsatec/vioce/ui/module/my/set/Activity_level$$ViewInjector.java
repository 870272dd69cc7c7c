/*
 * Binds the level screen's title, pager and tab strip by ID, each as a required view, so a layout
 * lacking one fails during inject; reset nulls all three fields.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class Activity_level$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Activity_level target, Object source) {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.mVp = (ViewPager) finder.findRequiredView(source, R.id.mVp, "field 'mVp'");
        target.mTabTitle = (SmartTabLayout) finder.findRequiredView(source, R.id.mTabTitle, "field 'mTabTitle'");
    }

    public static void reset(Activity_level target) {
        target.tvTitle = null;
        target.mVp = null;
        target.mTabTitle = null;
    }
}
