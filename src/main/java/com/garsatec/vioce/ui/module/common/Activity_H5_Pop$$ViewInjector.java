/*
 * Binds the three views of Activity_H5_Pop by resource id from the given source into the
 * activity's fields, and reset clears them again; findRequiredView fails with the quoted field
 * name when a view is absent.
 */
package com.garsatec.vioce.ui.module.common;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.common.CustomActionWebView;

public class Activity_H5_Pop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.common.Activity_H5_Pop target, Object source) {
    target.webView = (com.garsatec.vioce.tools.common.CustomActionWebView) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.rlClose = (RelativeLayout) finder.findRequiredView(source, R.id.rlClose, "field 'rlClose'");
    target.rlPop = (RelativeLayout) finder.findRequiredView(source, R.id.rlPop, "field 'rlPop'");
  }

  /**
   * Nulling the fields drops the references to the inflated views once the activity no longer
   * needs them.
   */
  public static void reset(com.garsatec.vioce.ui.module.common.Activity_H5_Pop target) {
    target.webView = null;
    target.rlClose = null;
    target.rlPop = null;
  }
}
