/*
 * Binds and releases the view fields of Activity_FindPassword. inject looks up each view by id in
 * source through the finder and casts it to the field's type. reset sets the same fields back to
 * null, so inject must run before the activity touches them.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_FindPassword$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field name is what
   * that failure reports. tvTime and edVerify are bound to ids whose names differ from the field
   * names.
   */
  public static void inject(ButterKnife.Finder finder, Activity_FindPassword target, Object source) {
    target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_forget_verification_obtain, "field 'tvTime'");
    target.edVerify = (EditText) finder.findRequiredView(source, R.id.edverification, "field 'edVerify'");
    target.edPasswordord = (EditText) finder.findRequiredView(source, R.id.edpasswordord, "field 'edPasswordord'");
    target.edCode = (EditText) finder.findRequiredView(source, R.id.edCode, "field 'edCode'");
    target.ckCode = (CheckBox) finder.findRequiredView(source, R.id.ckCode, "field 'ckCode'");
    target.ckPasswordord = (CheckBox) finder.findRequiredView(source, R.id.ckPasswordord, "field 'ckPasswordord'");
  }

  public static void reset(Activity_FindPassword target) {
    target.tvPhone = null;
    target.rlBack = null;
    target.tvTime = null;
    target.edVerify = null;
    target.edPasswordord = null;
    target.edCode = null;
    target.ckCode = null;
    target.ckPasswordord = null;
  }
}
