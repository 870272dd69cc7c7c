/*
 * Binds the six view fields of Activity_MySet to their views and clears them again. inject looks
 * up each id in source through the ButterKnife finder, casts the view to the field's widget type
 * and assigns it; reset sets every field back to null.
 */
package com.garsatec.vioce.ui.module.my.set;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_MySet$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.set.Activity_MySet target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent, so the layout
    // must contain all six ids.
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.rlBack = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.bt_setting_exit = (android.widget.Button) finder.findRequiredView(source, R.id.bt_setting_exit, "field 'bt_setting_exit'");
    target.rlCertification = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlCertification, "field 'rlCertification'");
    target.SMStatus = (android.widget.TextView) finder.findRequiredView(source, R.id.SMStatus, "field 'SMStatus'");
    target.SMname = (android.widget.TextView) finder.findRequiredView(source, R.id.SMname, "field 'SMname'");
  }

  public static void reset(com.garsatec.vioce.ui.module.my.set.Activity_MySet target) {
    target.tvTitle = null;
    target.rlBack = null;
    target.bt_setting_exit = null;
    target.rlCertification = null;
    target.SMStatus = null;
    target.SMname = null;
  }
}
