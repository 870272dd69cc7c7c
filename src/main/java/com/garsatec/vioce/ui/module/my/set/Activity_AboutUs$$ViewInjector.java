/*
 * Binds the three about-screen text views of an Activity_AboutUs from a source view hierarchy
 * through ButterKnife's Finder; reset nulls them again.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_AboutUs$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, and its message names the field.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_AboutUs target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvVersion = (TextView) finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvEmal = (TextView) finder.findRequiredView(source, R.id.tvEmal, "field 'tvEmal'");
  }

  public static void reset(Activity_AboutUs target) {
    target.tvTitle = null;
    target.tvVersion = null;
    target.tvEmal = null;
  }
}
