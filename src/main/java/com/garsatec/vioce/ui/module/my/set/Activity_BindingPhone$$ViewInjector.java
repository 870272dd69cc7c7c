/*
 * Fills the five view fields of Activity_BindingPhone with views looked up by id through the
 * ButterKnife finder, and clears them again. inject calls findRequiredView for each id and casts
 * the result to the field's widget type. reset sets the same fields back to null, so the activity
 * stops holding references to its views.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_BindingPhone$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_BindingPhone target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode'");
    target.tv_getCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(Activity_BindingPhone target) {
    target.rlBack = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_getCode = null;
    target.tvTitle = null;
  }
}
