/*
 * Binds the square screen's eleven views to Activity_Square fields and clears them again. inject
 * looks up each id in source through finder, casts the found view to the field's type and assigns
 * it. reset sets the same eleven fields back to null.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.ui.myview.MarqueeTextView;

public class Activity_Square$$ViewInjector {
  /**
   * Each findRequiredView call has to find its id in source, or binding stops. The quoted text
   * names the field that failed. Every cast must match the view class in the layout; for example
   * tvGet must be a MarqueeTextView there, or assigning it throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Square target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.etInput, "field 'etInput'");
    target.etInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.imGet, "field 'imGet'");
    target.imGet = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvGet, "field 'tvGet'");
    target.tvGet = (MarqueeTextView) view;
    view = finder.findRequiredView(source, R.id.imSend, "field 'imSend'");
    target.imSend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend'");
    target.tvSend = (MarqueeTextView) view;
    view = finder.findRequiredView(source, R.id.imGft, "field 'imGft'");
    target.imGft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvGft, "field 'tvGft'");
    target.tvGft = (MarqueeTextView) view;
    view = finder.findRequiredView(source, R.id.tvGiftNum, "field 'tvGiftNum'");
    target.tvGiftNum = (TextView) view;
  }

  /**
   * Nulls each field that inject set, so the activity keeps no references to the old views. Any
   * view added to inject needs a matching line here.
   */
  public static void reset(Activity_Square target) {
    target.mRv = null;
    target.tvTitle = null;
    target.etInput = null;
    target.rlBack = null;
    target.imGet = null;
    target.tvGet = null;
    target.imSend = null;
    target.tvSend = null;
    target.imGft = null;
    target.tvGft = null;
    target.tvGiftNum = null;
  }
}
