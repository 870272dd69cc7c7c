/*
 * Binds the views of the gifting screen's layout into the public fields of Activity_Buy_ZS, and
 * clears them again. inject looks up each id in source through the Finder and casts it to the
 * field's widget type. reset nulls the same ten fields.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Buy_ZS$$ViewInjector {
  /**
   * findRequiredView fails with an error that quotes the given field description when an id is
   * absent from the layout. Each of these ten ids must therefore exist in whatever view source
   * supplies, and each must be of the cast widget type.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Buy_ZS target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.ll_commit = (LinearLayout) finder.findRequiredView(source, R.id.ll_commit, "field 'll_commit'");
    target.tv_commit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.edSearch = (EditText) finder.findRequiredView(source, R.id.edSearch, "field 'edSearch'");
    target.tvSearch = (TextView) finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.imTag1 = (ImageView) finder.findRequiredView(source, R.id.imTag1, "field 'imTag1'");
    target.imTag2 = (ImageView) finder.findRequiredView(source, R.id.imTag2, "field 'imTag2'");
    target.mVp = (ViewPager) finder.findRequiredView(source, R.id.mVp, "field 'mVp'");
    target.flSS = (FrameLayout) finder.findRequiredView(source, R.id.flSS, "field 'flSS'");
    target.mRv = (RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
  }

  /**
   * Drops every reference set by inject, so the activity no longer holds its views. After this,
   * any access to these fields sees null.
   */
  public static void reset(Activity_Buy_ZS target) {
    target.tvTitle = null;
    target.ll_commit = null;
    target.tv_commit = null;
    target.edSearch = null;
    target.tvSearch = null;
    target.imTag1 = null;
    target.imTag2 = null;
    target.mVp = null;
    target.flSS = null;
    target.mRv = null;
  }
}
