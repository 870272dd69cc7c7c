/*
 * Looks up the six TextViews and the ViewPager of Fragment_diamond in source by id and assigns
 * them to its fields. reset sets the same seven fields back to null.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_diamond$$ViewInjector {
  /**
   * Each findRequiredView throws if its id is absent from source. The layout must therefore
   * contain all seven ids, and the quoted field name appears in the error.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.account.Fragment_diamond target, Object source) {
    target.tvYE = (TextView) finder.findRequiredView(source, R.id.tvYE, "field 'tvYE'");
    target.tvCZ = (TextView) finder.findRequiredView(source, R.id.tvCZ, "field 'tvCZ'");
    target.tvZS = (TextView) finder.findRequiredView(source, R.id.tvZS, "field 'tvZS'");
    target.tvCZJL = (TextView) finder.findRequiredView(source, R.id.tvCZJL, "field 'tvCZJL'");
    target.tvSLJL = (TextView) finder.findRequiredView(source, R.id.tvSLJL, "field 'tvSLJL'");
    target.tvXFJL = (TextView) finder.findRequiredView(source, R.id.tvXFJL, "field 'tvXFJL'");
    target.mVp = (ViewPager) finder.findRequiredView(source, R.id.mVp, "field 'mVp'");
  }

  /**
   * Dropping the references lets the destroyed views be released. inject must run again before the
   * fields are used.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.account.Fragment_diamond target) {
    target.tvYE = null;
    target.tvCZ = null;
    target.tvZS = null;
    target.tvCZJL = null;
    target.tvSLJL = null;
    target.tvXFJL = null;
    target.mVp = null;
  }
}
