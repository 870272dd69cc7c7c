/*
 * Binds the seven views of Activity_MyIncome to its fields by resource id, and clears them again.
 * inject must run before any code reads those fields, and reset leaves every one of them null.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_MyIncome$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a field null. The quoted text names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_MyIncome target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.tvTiXian = (TextView) finder.findRequiredView(source, R.id.tvTiXian, "field 'tvTiXian'");
    target.tvDuiHuan = (TextView) finder.findRequiredView(source, R.id.tvDuiHuan, "field 'tvDuiHuan'");
    target.yue = (TextView) finder.findRequiredView(source, R.id.yue, "field 'yue'");
    target.tvSelectName = (TextView) finder.findRequiredView(source, R.id.tvSelectName, "field 'tvSelectName'");
    target.llSelect = (LinearLayout) finder.findRequiredView(source, R.id.llSelect, "field 'llSelect'");
  }

  public static void reset(Activity_MyIncome target) {
    target.tvTitle = null;
    target.rlBack = null;
    target.tvTiXian = null;
    target.tvDuiHuan = null;
    target.yue = null;
    target.tvSelectName = null;
    target.llSelect = null;
  }
}
