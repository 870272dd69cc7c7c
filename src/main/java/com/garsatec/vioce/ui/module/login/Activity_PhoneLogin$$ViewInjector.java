/*
 * Binds the four views of Activity_PhoneLogin's layout to its fields. inject looks each one up by
 * id through the finder, and the finder reports an error if a view is absent. reset sets all four
 * fields back to null.
 */
package com.garsatec.vioce.ui.module.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_PhoneLogin$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_PhoneLogin target, Object source) {
    // The text names the field, so a failed lookup can report which view was missing.
    target.etPhone = (EditText) finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etYZM = (EditText) finder.findRequiredView(source, R.id.etYZM, "field 'etYZM'");
    target.tvYZM = (TextView) finder.findRequiredView(source, R.id.tvYZM, "field 'tvYZM'");
    target.tvQuHao = (TextView) finder.findRequiredView(source, R.id.tvQuHao, "field 'tvQuHao'");
  }

  public static void reset(Activity_PhoneLogin target) {
    target.etPhone = null;
    target.etYZM = null;
    target.tvYZM = null;
    target.tvQuHao = null;
  }
}
