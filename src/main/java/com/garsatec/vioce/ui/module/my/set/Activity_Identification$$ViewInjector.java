/*
 * Binds the four view fields of Activity_Identification by id through findRequiredView, which
 * fails on an absent id and names the field from the quoted string. reset sets them back to null.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Identification$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, Activity_Identification target, Object source) {
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvCard = (TextView) finder.findRequiredView(source, R.id.tvCard, "field 'tvCard'");
  }

  public static void reset(Activity_Identification target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvCard = null;
  }
}
