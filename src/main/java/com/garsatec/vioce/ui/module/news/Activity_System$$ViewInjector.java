/*
 * Binds the views of Activity_System's layout to its fields and clears them again. inject looks up
 * each required view by id in source through the ButterKnife finder and casts it to the field's
 * type, and reset sets the same five fields back to null.
 */
package com.garsatec.vioce.ui.module.news;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Activity_System$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when an id is missing from source, and the quoted field
   * name goes into that error, so every id here must exist in the layout the activity inflates.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_System target, Object source) {
    target.xRefreshView = ((XRefreshView) finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'"));
    target.mRv = ((RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'"));
    target.rlNO = ((RelativeLayout) finder.findRequiredView(source, R.id.rlNO, "field 'rlNO'"));
    target.tvTitle = ((TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"));
    target.rlBack = ((RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'"));
  }

  /**
   * After this call the fields are null and must not be touched.
   */
  public static void reset(Activity_System target) {
    target.xRefreshView = null;
    target.mRv = null;
    target.rlNO = null;
    target.tvTitle = null;
    target.rlBack = null;
  }
}
