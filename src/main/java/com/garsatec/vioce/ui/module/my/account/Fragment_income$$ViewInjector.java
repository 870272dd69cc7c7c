/*
 * Assigns the eight TextViews and the ViewPager of Fragment_income from views found in source by
 * id. reset returns the same nine fields to null.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_income$$ViewInjector {
  /**
   * Each lookup throws if its id is missing from source, so the layout must hold all nine ids. The
   * quoted field name goes into that error message.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.account.Fragment_income target, Object source) {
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
   * Clears every bound field so the fragment keeps no reference to released views. inject must run
   * again before the fields are read.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.account.Fragment_income target) {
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
