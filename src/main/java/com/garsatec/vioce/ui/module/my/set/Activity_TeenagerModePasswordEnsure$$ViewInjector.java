/*
 * Binds the six views of the password-confirm screen by id and clears them in reset.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.ui.myview.VerificationCodeInput;

public class Activity_TeenagerModePasswordEnsure$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.set.Activity_TeenagerModePasswordEnsure target, Object source) {
    View view;
    // The title field is bound to the id tv_set_password. The other five fields share their layout
    // ids' names, and each findRequiredView fails with its quoted description if the id is absent.
    view = finder.findRequiredView(source, R.id.tv_set_password, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvWJMM, "field 'tvWJMM'");
    target.tvWJMM = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCont, "field 'tvCont'");
    target.tvCont = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_password_error_tip, "field 'tv_password_error_tip'");
    target.tv_password_error_tip = (TextView) view;
    view = finder.findRequiredView(source, R.id.cs_input_code, "field 'cs_input_code'");
    target.cs_input_code = (VerificationCodeInput) view;
    view = finder.findRequiredView(source, R.id.bt_ensure, "field 'bt_ensure'");
    target.bt_ensure = (Button) view;
  }

  /**
   * Nulls all six fields, so the target holds none of the views once unbound.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.set.Activity_TeenagerModePasswordEnsure target) {
    target.tvTitle = null;
    target.tvWJMM = null;
    target.tvCont = null;
    target.tv_password_error_tip = null;
    target.cs_input_code = null;
    target.bt_ensure = null;
  }
}
