/*
 * Fills the six @InjectView fields of Fragment_find from its layout through ButterKnife's Finder,
 * and sets them back to null again. inject has to run before the fragment uses any of these views,
 * and reset leaves all six null.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_find$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, naming the field in its message, and
   * each view it returns is cast to the declared type of its field.
   */
  public static void inject(ButterKnife.Finder finder, final Fragment_find target, Object source) {
    target.imPublish = (ImageView) finder.findRequiredView(source, R.id.imPublish, "field 'imPublish'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.mRv = (RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.video_hint = (RelativeLayout) finder.findRequiredView(source, R.id.video_hint, "field 'video_hint'");
    target.iv_hint = (ImageView) finder.findRequiredView(source, R.id.iv_hint, "field 'iv_hint'");
  }

  /**
   * Clears the same six fields that inject sets, so none of them keeps a view after reset.
   */
  public static void reset(Fragment_find target) {
    target.imPublish = null;
    target.tvTitle = null;
    target.mRv = null;
    target.swipeRefreshLayout = null;
    target.video_hint = null;
    target.iv_hint = null;
  }
}
