/*
 * Binds tvTitle, imWX and tvWXH of Activity_KeFu by id through findRequiredView, which fails if a
 * view is absent. reset sets all three back to null.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_KeFu$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, Activity_KeFu target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.imWX = (ImageView) finder.findRequiredView(source, R.id.imWX, "field 'imWX'");
    target.tvWXH = (TextView) finder.findRequiredView(source, R.id.tvWXH, "field 'tvWXH'");
  }

  public static void reset(Activity_KeFu target) {
    target.tvTitle = null;
    target.imWX = null;
    target.tvWXH = null;
  }
}
