/*
 * Binds mRv and the two image buttons imZS and imBuy of Fragment_buy_head by id from the source.
 * reset clears them. The label given for each lookup names the field if its id is absent.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_buy_head$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.buy.Fragment_buy_head target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.imZS, "field 'imZS'");
    target.imZS = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imBuy, "field 'imBuy'");
    target.imBuy = (ImageView) view;
  }

  /**
   * Clears all three view fields. They must be injected again before use.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.buy.Fragment_buy_head target) {
    target.mRv = null;
    target.imZS = null;
    target.imBuy = null;
  }
}
