/*
 * Binds the main activity's radio group, badge text view and includeDanMu view from a layout
 * source into the activity's fields by id, and reset sets all three fields back to null.
 */
package com.garsatec.vioce.ui.module.common;

import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_main$$ViewInjector {
  /**
   * findRequiredView reports the quoted field name when an id is missing, so each of these views
   * must exist in the source.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_main target, Object source) {
    target.mRg_main = (RadioGroup) finder.findRequiredView(source, R.id.rg_main, "field 'mRg_main'");
    target.tvXiaohongdain = (TextView) finder.findRequiredView(source, R.id.tvXiaohongdain, "field 'tvXiaohongdain'");
    target.includeDanMu = finder.findRequiredView(source, R.id.includeDanMu, "field 'includeDanMu'");
  }

  public static void reset(Activity_main target) {
    target.mRg_main = null;
    target.tvXiaohongdain = null;
    target.includeDanMu = null;
  }
}
