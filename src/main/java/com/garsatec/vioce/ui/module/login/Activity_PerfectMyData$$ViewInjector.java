/*
 * Binds the views of Activity_PerfectMyData to its fields and later clears them. inject looks up
 * six views by id from the source through the ButterKnife finder and assigns them, casting all but
 * popBack to ImageView or EditText. reset sets the same six fields back to null.
 */
package com.garsatec.vioce.ui.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_PerfectMyData$$ViewInjector {
  /**
   * findRequiredView reports the given field description when an id is absent, so every listed id
   * must exist in the layout that source holds.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.login.Activity_PerfectMyData target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popBack, "field 'popBack'");
    target.popBack = view;
    view = finder.findRequiredView(source, R.id.imHead, "field 'imHead'");
    target.imHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.imNv, "field 'imNv'");
    target.imNv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imNan, "field 'imNan'");
    target.imNan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.etSelect, "field 'etSelect'");
    target.etSelect = (EditText) view;
  }

  public static void reset(com.garsatec.vioce.ui.module.login.Activity_PerfectMyData target) {
    target.popBack = null;
    target.imHead = null;
    target.etName = null;
    target.imNv = null;
    target.imNan = null;
    target.etSelect = null;
  }
}
