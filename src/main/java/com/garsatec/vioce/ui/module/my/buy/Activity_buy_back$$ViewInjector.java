/*
 * Binds the six views that Activity_buy_back finds in the shared shop layout into its public
 * fields. inject casts each one to its field type, and reset nulls them all.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_buy_back$$ViewInjector {
  /**
   * findRequiredView fails, quoting the field description, if an id is missing. The shared layout
   * must therefore keep all six ids for this screen too.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_buy_back target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.ll_commit = (LinearLayout) finder.findRequiredView(source, R.id.ll_commit, "field 'll_commit'");
    target.tv_commit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.imTag1 = (ImageView) finder.findRequiredView(source, R.id.imTag1, "field 'imTag1'");
    target.imTag2 = (ImageView) finder.findRequiredView(source, R.id.imTag2, "field 'imTag2'");
    target.mVp = (ViewPager) finder.findRequiredView(source, R.id.mVp, "field 'mVp'");
  }

  public static void reset(Activity_buy_back target) {
    target.tvTitle = null;
    target.ll_commit = null;
    target.tv_commit = null;
    target.imTag1 = null;
    target.imTag2 = null;
    target.mVp = null;
  }
}
