/*
 * Generated binding code that connects Activity_WithDrawal's title, account and amount inputs, and
 * rule text to their layout views, and clears those fields in reset.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_WithDrawal$$ViewInjector {
  /**
   * Looks up each of the five views as required, so a missing id stops binding with an error that
   * names the field. The casts assume the layout uses a TextView or EditText for each id as
   * declared.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_WithDrawal target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSM, "field 'tvSM'");
    target.tvSM = (TextView) view;
    view = finder.findRequiredView(source, R.id.etAliPay, "field 'etAliPay'");
    target.etAliPay = (EditText) view;
    view = finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
    target.etMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvGuiZe, "field 'tvGuiZe'");
    target.tvGuiZe = (TextView) view;
  }

  /**
   * Sets all five bound fields back to null.
   */
  public static void reset(Activity_WithDrawal target) {
    target.tvTitle = null;
    target.tvSM = null;
    target.etAliPay = null;
    target.etMoney = null;
    target.tvGuiZe = null;
  }
}
