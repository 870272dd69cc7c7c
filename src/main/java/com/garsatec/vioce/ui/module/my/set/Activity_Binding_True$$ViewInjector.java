/*
 * Assigns Activity_Binding_True's tvTitle and tvPhone from views found by id through the
 * ButterKnife finder, casting each to TextView. reset nulls both fields so the activity drops
 * those view references.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Binding_True$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_Binding_True target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
  }

  public static void reset(Activity_Binding_True target) {
    target.tvTitle = null;
    target.tvPhone = null;
  }
}
