/*
 * Generated binding code that connects Activity_Wallet's tab strip and pager fields to their
 * layout views, and clears them again in reset.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class Activity_Wallet$$ViewInjector {
  /**
   * Each lookup is required, so a missing id stops binding with an error naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Wallet target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTabTitle, "field 'mTabTitle'");
    target.mTabTitle = (SmartTabLayout) view;
    view = finder.findRequiredView(source, R.id.mVp, "field 'mVp'");
    target.mVp = (ViewPager) view;
  }

  public static void reset(Activity_Wallet target) {
    target.mTabTitle = null;
    target.mVp = null;
  }
}
