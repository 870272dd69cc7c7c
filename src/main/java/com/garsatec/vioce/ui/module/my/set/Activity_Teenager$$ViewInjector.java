/*
 * Binds the eight view fields of the teenager-mode screen to their layout ids and clears them
 * again. inject looks up each id in source through the finder and casts the view to the field's
 * widget type. reset sets every one of those fields back to null.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Teenager$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * source, so a layout missing any of these ids stops binding at that view. A widget of another
   * class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.set.Activity_Teenager target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.imLoge, "field 'imLoge'");
    target.imLoge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btSwitch, "field 'btSwitch'");
    target.btSwitch = (Button) view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCont0, "field 'tvCont0'");
    target.tvCont0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCont1, "field 'tvCont1'");
    target.tvCont1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCont2, "field 'tvCont2'");
    target.tvCont2 = (TextView) view;
  }

  /**
   * After this, any use of these fields before another inject throws NullPointerException.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.set.Activity_Teenager target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.imLoge = null;
    target.btSwitch = null;
    target.tvStatus = null;
    target.tvCont0 = null;
    target.tvCont1 = null;
    target.tvCont2 = null;
  }
}
