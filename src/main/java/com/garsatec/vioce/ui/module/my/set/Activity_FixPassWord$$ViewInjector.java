/*
 * Binds and releases the view fields of Activity_FixPassWord. inject finds each view by id in
 * source and casts it to its field type. reset sets the same eight fields back to null, so inject
 * must come first.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_FixPassWord$$ViewInjector {
  /**
   * edPasswordord is bound to the id edpasswordord; the other ids match their field names. A
   * missing view makes findRequiredView fail, and the failure names the field given in the quoted
   * string.
   */
  public static void inject(ButterKnife.Finder finder, Activity_FixPassWord target, Object source) {
    target.ckOld = (CheckBox) finder.findRequiredView(source, R.id.ckOld, "field 'ckOld'");
    target.ckPasswordordFirst = (CheckBox) finder.findRequiredView(source, R.id.ckPasswordordFirst, "field 'ckPasswordordFirst'");
    target.ckPasswordord = (CheckBox) finder.findRequiredView(source, R.id.ckPasswordord, "field 'ckPasswordord'");
    target.edOld = (EditText) finder.findRequiredView(source, R.id.edOld, "field 'edOld'");
    target.edCode = (EditText) finder.findRequiredView(source, R.id.edCode, "field 'edCode'");
    target.edPasswordord = (EditText) finder.findRequiredView(source, R.id.edpasswordord, "field 'edPasswordord'");
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
  }

  public static void reset(Activity_FixPassWord target) {
    target.ckOld = null;
    target.ckPasswordordFirst = null;
    target.ckPasswordord = null;
    target.edOld = null;
    target.edCode = null;
    target.edPasswordord = null;
    target.rlBack = null;
    target.tvTitle = null;
  }
}
