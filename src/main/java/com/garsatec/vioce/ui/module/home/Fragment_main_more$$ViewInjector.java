package com.garsatec.vioce.ui.module.home;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

// Generated code from Butter Knife. Do not modify!
public class Fragment_main_more$$ViewInjector {
  /**
   * Binds both views by id. Each id must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.Fragment_main_more target, Object source) {
    // View field, mRv
    target.mRv =
        (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    // View field, mRefresh
    target.mRefresh = 
        (com.scwang.smartrefresh.layout.SmartRefreshLayout) finder.findRequiredView(source, R.id.mRefresh, "field 'mRefresh'");
  }

  /**
   * Drops both view references so the destroyed views can be released.
   */
  public static void reset(com.garsatec.vioce.ui.module.home.Fragment_main_more target) {
    // View field, mRv
      target.mRv = null;
    // View field, mRefresh
      target.mRefresh = null;
  }
}
