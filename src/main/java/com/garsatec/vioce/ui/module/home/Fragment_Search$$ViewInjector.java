/*
 * Binds the eight view fields of Fragment_Search to views found by resource id in a source object,
 * and releases them again. inject looks up each view, casts it to the field's type and stores it
 * on the target, while reset sets the same fields back to null so the fragment no longer holds
 * those views.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;

public class Fragment_Search$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, which ButterKnife uses in its error if the
   * id is missing from the layout; each cast assumes the layout declares that view with the
   * matching type, otherwise a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final Fragment_Search target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edSearch, "field 'edSearch'");
    target.edSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.flowlayout_1, "field 'flowlayout_1'");
    target.flowlayout_1 = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.flowlayout_2, "field 'flowlayout_2'");
    target.flowlayout_2 = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.searchHotLayout, "field 'searchHotLayout'");
    target.searchHotLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rlDelete, "field 'rlDelete'");
    target.rlDelete = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlSearchLog, "field 'rlSearchLog'");
    target.rlSearchLog = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvSearchLike, "field 'tvSearchLike'");
    target.tvSearchLike = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the two methods must be kept in step when a
   * binding is added or removed.
   */
  public static void reset(Fragment_Search target) {
    target.edSearch = null;
    target.mRv = null;
    target.flowlayout_1 = null;
    target.flowlayout_2 = null;
    target.searchHotLayout = null;
    target.rlDelete = null;
    target.rlSearchLog = null;
    target.tvSearchLike = null;
  }
}
