/*
 * Looks up the photo viewer's pager and circle indicator by id in the given source and assigns
 * them to the activity's fields; reset sets both to null.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Activity_Photo_Look$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_Photo_Look target, Object source) {
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.magic_indicator3 = (MagicIndicator) finder.findRequiredView(source, R.id.magic_indicator3, "field 'magic_indicator3'");
  }

  public static void reset(Activity_Photo_Look target) {
    target.viewPager = null;
    target.magic_indicator3 = null;
  }
}
