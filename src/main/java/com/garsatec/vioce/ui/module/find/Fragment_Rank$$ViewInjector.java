/*
 * Fills the two view fields of Fragment_Rank by resource id and clears them again. inject must run
 * before setView uses mLinkVp or mLinkTabTitle, and reset drops both references.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class Fragment_Rank$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Fragment_Rank target, Object source) {
        target.mLinkVp = (ViewPager) finder.findRequiredView(source, R.id.mLinkVp, "field 'mLinkVp'");
        target.mLinkTabTitle = (SmartTabLayout) finder.findRequiredView(source, R.id.mLinkTabTitle, "field 'mLinkTabTitle'");
    }

    public static void reset(Fragment_Rank target) {
        target.mLinkVp = null;
        target.mLinkTabTitle = null;
    }
}
