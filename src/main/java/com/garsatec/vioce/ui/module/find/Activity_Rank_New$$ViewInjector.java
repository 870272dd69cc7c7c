/*
 * Fills the ranking activity's indicator, pager and includeDanMu fields by looking up each id in
 * the source; reset clears all three fields to null.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Activity_Rank_New$$ViewInjector {
  /**
   * findRequiredView reports the quoted field name when an id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Rank_New target, Object source) {
    target.magicIndicator = (MagicIndicator) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.includeDanMu = finder.findRequiredView(source, R.id.includeDanMu, "field 'includeDanMu'");
  }

  public static void reset(Activity_Rank_New target) {
    target.magicIndicator = null;
    target.mViewPager = null;
    target.includeDanMu = null;
  }
}
