/*
 * Binds the three views that Activity_buy_sz_list uses, looking each one up by id in the given
 * source and casting it into the public field. reset clears them again. findRequiredView gets a
 * field label so that a missing id is reported by field name.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_buy_sz_list$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.buy.Activity_buy_sz_list target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvNull, "field 'tvNull'");
    target.tvNull = (TextView) view;
    view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRv = (RecyclerView) view;
  }

  /**
   * Nulls every bound field. The activity must not touch tvTitle, tvNull or mRv after this until
   * inject runs again.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.buy.Activity_buy_sz_list target) {
    target.tvTitle = null;
    target.tvNull = null;
    target.mRv = null;
  }
}
