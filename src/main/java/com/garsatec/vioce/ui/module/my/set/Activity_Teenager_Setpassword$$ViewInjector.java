/*
 * Binds the phone label, the code entry field and the countdown label of the verification screen,
 * and nulls all three in reset.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Teenager_Setpassword$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.set.Activity_Teenager_Setpassword target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (EditText) view;
    // The id tv_binding_second_unit is stored as tvTime. The screen uses that one label both to
    // request a code and to show the countdown.
    view = finder.findRequiredView(source, R.id.tv_binding_second_unit, "field 'tvTime'");
    target.tvTime = (TextView) view;
  }

  public static void reset(com.garsatec.vioce.ui.module.my.set.Activity_Teenager_Setpassword target) {
    target.tvPhone = null;
    target.et_code = null;
    target.tvTime = null;
  }
}
