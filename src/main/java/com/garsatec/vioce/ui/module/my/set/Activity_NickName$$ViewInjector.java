package com.garsatec.vioce.ui.module.my.set;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

/**
 * Binds etName and tvNameNum; both ids are required in the inflated layout.
 */
public class Activity_NickName$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.set.Activity_NickName target, Object source) {
    target.etName = (android.widget.EditText) finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.tvNameNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tvNameNum, "field 'tvNameNum'");
  }

  /**
   * Nulls both view fields until the next inject.
   */
  public static void reset(com.garsatec.vioce.ui.module.my.set.Activity_NickName target) {
    target.etName = null;
    target.tvNameNum = null;
  }
}
