/*
 * Binds the RecyclerView mRv and the TextView tvNull of Fragment_buy_gz by id, and reset nulls
 * them. Each lookup names its field for missing-id errors.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_buy_gz$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.buy.Fragment_buy_gz target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tvNull, "field 'tvNull'");
    target.tvNull = (TextView) view;
  }

  /**
   * Releases both views. Re-inject before Fragment_buy_gz uses mRv or tvNull again.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.buy.Fragment_buy_gz target) {
    target.mRv = null;
    target.tvNull = null;
  }
}
