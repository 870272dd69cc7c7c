/*
 * Wires the big-image screen's single view field for Butter Knife: inject fills it from the layout
 * and reset clears it.
 */
package com.garsatec.vioce.ui.module.common;

import android.view.View;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.find.dongtai.PhotoView;

// Generated code from Butter Knife. Do not modify!
public class Activity_BigImage$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name if R.id.image is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_BigImage target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (PhotoView) view;
  }

  public static void reset(Activity_BigImage target) {
    target.image = null;
  }
}
