/*
 * Generated binding code that connects Activity_Recharge_Diamond's view fields to the views in its
 * layout. inject looks up each view by id and casts it to the field's type. reset clears those
 * fields again.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Recharge_Diamond$$ViewInjector {
  /**
   * Each view is looked up with findRequiredView, so an id missing from the source layout stops
   * binding with an error naming the field. The casts assume the layout declares each id with a
   * matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Recharge_Diamond target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.llCont, "field 'llCont'");
    target.llCont = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mRvPlay, "field 'mRvPlay'");
    target.mRvPlay = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.btPay, "field 'btPay'");
    target.btPay = (Button) view;
  }

  /**
   * Nulls every bound field so the views it referenced are no longer held by the target.
   */
  public static void reset(Activity_Recharge_Diamond target) {
    target.mRv = null;
    target.rlBack = null;
    target.tvNum = null;
    target.tvTitle = null;
    target.rootView = null;
    target.llCont = null;
    target.mRvPlay = null;
    target.btPay = null;
  }
}
