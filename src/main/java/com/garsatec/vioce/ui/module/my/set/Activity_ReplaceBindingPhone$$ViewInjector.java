package com.garsatec.vioce.ui.module.my.set;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ReplaceBindingPhone$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.set.Activity_ReplaceBindingPhone target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent, so all six
    // ids must exist in the layout.
    target.et_phone = (android.widget.EditText) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_code = (android.widget.EditText) finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.tv_getCode = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.rlBack = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.tvQuHao = (android.widget.TextView) finder.findRequiredView(source, R.id.tvQuHao, "field 'tvQuHao'");
  }

  public static void reset(com.garsatec.vioce.ui.module.my.set.Activity_ReplaceBindingPhone target) {
    target.et_phone = null;
    target.et_code = null;
    target.tv_getCode = null;
    target.tvTitle = null;
    target.rlBack = null;
    target.tvQuHao = null;
  }
}
