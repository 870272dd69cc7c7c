/*
 * Binds the three views of a Fragment_buy_head_back to its public fields by resource id, and sets
 * the same fields back to null in reset.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_buy_head_back$$ViewInjector {
  /**
   * findRequiredView throws, quoting the given field text, when the id is absent under source; a
   * view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final Fragment_buy_head_back target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRv = (RecyclerView) view;

    view = finder.findRequiredView(source, R.id.imZS, "field 'imZS'");
    target.imZS = (ImageView) view;

    view = finder.findRequiredView(source, R.id.imBuy, "field 'imBuy'");
    target.imBuy = (ImageView) view;
  }

  public static void reset(Fragment_buy_head_back target) {
    target.mRv = null;
    target.imZS = null;
    target.imBuy = null;
  }
}
