/*
 * Assigns Activity_BlackList's list, pull-to-refresh container, empty-state layout, title and back
 * container from views found by id through the ButterKnife finder, casting each to its field's
 * type. reset clears the same five fields to null.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Activity_BlackList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_BlackList target, Object source) {
    View view;
    // Each lookup passes a description of the field, which ButterKnife puts in the error it
    // reports when the id is not found.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) view;
    view = finder.findRequiredView(source, R.id.ll_noAttention, "field 'll_noAttention'");
    target.ll_noAttention = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = (RelativeLayout) view;
  }

  public static void reset(Activity_BlackList target) {
    target.recyclerView = null;
    target.xRefreshView = null;
    target.ll_noAttention = null;
    target.tvTitle = null;
    target.rlBack = null;
  }
}
