/*
 * Binds the two views that Fragment_Find_Hot declares with @InjectView: inject looks each one up
 * by id and casts it into the fragment's field, and reset nulls both fields again.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Fragment_Find_Hot$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.find.Fragment_Find_Hot target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Clears the same two fields that inject sets, so the fragment keeps no references to detached
   * views.
   */
  public static void reset(com.garsatec.vioce.ui.module.find.Fragment_Find_Hot target) {
    target.xRefreshView = null;
    target.recyclerView = null;
  }
}
