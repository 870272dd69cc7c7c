/*
 * Binds and unbinds the three views that Fragment_Accoun_ShouYi marks with @InjectView. Each view
 * is looked up by its resource id in source and cast to the field's type.
 */
package com.garsatec.vioce.ui.module.my.account;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_Accoun_ShouYi$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.account.Fragment_Accoun_ShouYi target, Object source) {
    target.xRefreshView = (com.andview.refreshview.XRefreshView) finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
    target.mRv = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.rlNO = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlNO, "field 'rlNO'");
  }

  /**
   * Sets the same three fields that inject filled back to null, so the fragment no longer keeps
   * those views.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.account.Fragment_Accoun_ShouYi target) {
    target.xRefreshView = null;
    target.mRv = null;
    target.rlNO = null;
  }
}
