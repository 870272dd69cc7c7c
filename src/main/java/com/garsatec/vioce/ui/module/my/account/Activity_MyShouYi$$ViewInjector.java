/*
 * Binds the ten views of Activity_MyShouYi, including the ViewPager mVp, to its fields by resource
 * id. reset sets every one of them back to null.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_MyShouYi$$ViewInjector {
  /**
   * findRequiredView fails on any id missing from the layout and names the field in its message,
   * so after inject each field is non-null. Activity_MyShouYi's initData and click handling use
   * these fields directly.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_MyShouYi target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvYE = (TextView) finder.findRequiredView(source, R.id.tvYE, "field 'tvYE'");
    target.tvTX = (TextView) finder.findRequiredView(source, R.id.tvTX, "field 'tvTX'");
    target.tvDH = (TextView) finder.findRequiredView(source, R.id.tvDH, "field 'tvDH'");
    target.tvSRJL = (TextView) finder.findRequiredView(source, R.id.tvSRJL, "field 'tvSRJL'");
    target.tvTXZ = (TextView) finder.findRequiredView(source, R.id.tvTXZ, "field 'tvTXZ'");
    target.tvTXJL = (TextView) finder.findRequiredView(source, R.id.tvTXJL, "field 'tvTXJL'");
    target.tvDHJL = (TextView) finder.findRequiredView(source, R.id.tvDHJL, "field 'tvDHJL'");
    target.mVp = (ViewPager) finder.findRequiredView(source, R.id.mVp, "field 'mVp'");
    target.tvDC = (TextView) finder.findRequiredView(source, R.id.tvDC, "field 'tvDC'");
  }

  /**
   * Call this only once the views are no longer used, because the activity's handlers would then
   * meet null fields.
   */
  public static void reset(Activity_MyShouYi target) {
    target.tvTitle = null;
    target.tvYE = null;
    target.tvTX = null;
    target.tvDH = null;
    target.tvSRJL = null;
    target.tvTXZ = null;
    target.tvTXJL = null;
    target.tvDHJL = null;
    target.mVp = null;
    target.tvDC = null;
  }
}
