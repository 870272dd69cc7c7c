/*
 * Binds the title text and the code-input widget of the password-creation screen to their ids, and
 * reset nulls both fields.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.ui.myview.VerificationCodeInput;

public class Activity_TeenagerModePassword$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.set.Activity_TeenagerModePassword target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The layout id cs_input_code differs from the field name, and the description names the
    // field, so a missing view is reported as 'verificationCodeInput'.
    view = finder.findRequiredView(source, R.id.cs_input_code, "field 'verificationCodeInput'");
    target.verificationCodeInput = (VerificationCodeInput) view;
  }

  public static void reset(com.garsatec.vioce.ui.module.my.set.Activity_TeenagerModePassword target) {
    target.tvTitle = null;
    target.verificationCodeInput = null;
  }
}
