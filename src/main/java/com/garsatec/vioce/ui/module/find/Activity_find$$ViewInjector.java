/*
 * Binds the find screen's title indicator, pager, publish image and back layout by id from the
 * source into the activity's fields.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Activity_find$$ViewInjector {
  /**
   * Each lookup fails with the quoted field name when that id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_find target, Object source) {
    target.magicIndicator = (MagicIndicator) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.imPublish = (ImageView) finder.findRequiredView(source, R.id.imPublish, "field 'imPublish'");
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
  }

  /**
   * reset nulls all four fields, so the activity no longer holds references to those views.
   */
  public static void reset(Activity_find target) {
    target.magicIndicator = null;
    target.mViewPager = null;
    target.imPublish = null;
    target.rlBack = null;
  }
}
