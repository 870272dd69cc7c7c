/*
 * Binds the tab strip and the pager of Activity_main_more through finder and casts them to their
 * types. reset sets both fields back to null.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class Activity_main_more$$ViewInjector {
  /**
   * Both ids are required. The quoted field name labels the failure when a view can't be found.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_main_more target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTabTitle, "field 'mTabTitle'");
    target.mTabTitle = (SmartTabLayout) view;
    view = finder.findRequiredView(source, R.id.mVp, "field 'mVp'");
    target.mVp = (ViewPager) view;
  }

  public static void reset(Activity_main_more target) {
    target.mTabTitle = null;
    target.mVp = null;
  }
}
