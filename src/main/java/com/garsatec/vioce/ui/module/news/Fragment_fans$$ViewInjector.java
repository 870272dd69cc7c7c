/*
 * Binds Fragment_fans's three view fields from source and nulls them in reset. mRv is looked up
 * under R.id.rv, not R.id.mRv, so that id must be present in the fragment's layout.
 */
package com.garsatec.vioce.ui.module.news;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Fragment_fans$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Fragment_fans target, Object source) {
    // The cast fails if the view with this id is not a RecyclerView.
    target.mRv = ((RecyclerView) finder.findRequiredView(source, R.id.rv, "field 'mRv'"));
    target.ll_noAttention = ((LinearLayout) finder.findRequiredView(source, R.id.ll_noAttention, "field 'll_noAttention'"));
    target.xRefreshView = ((XRefreshView) finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'"));
  }

  public static void reset(Fragment_fans target) {
    target.mRv = null;
    target.ll_noAttention = null;
    target.xRefreshView = null;
  }
}
