/*
 * Binds and unbinds Fragment_my's view fields. inject looks up each of the 23 ids in source
 * through the finder and casts the result to that field's declared type. reset sets the same 23
 * fields back to null. The two methods keep matching field lists, so adding or removing a bound
 * view in Fragment_my means editing both; inject has to run once the layout exists and before the
 * fragment touches any of these fields.
 */
package com.garsatec.vioce.ui.module.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_my$$ViewInjector {
  /**
   * findRequiredView takes the quoted field description for its error when the id is missing, so a
   * layout lacking any of these ids fails here rather than later on a null field.
   */
  public static void inject(ButterKnife.Finder finder, final Fragment_my target, Object source) {
    // Each cast must match the widget class the layout declares for that id; a mismatch throws
    // ClassCastException during binding.
    target.imUserHead = (ImageView) finder.findRequiredView(source, R.id.imUserHead, "field 'imUserHead'");
    target.tvUserName = (TextView) finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserId = (TextView) finder.findRequiredView(source, R.id.tvUserId, "field 'tvUserId'");
    target.tvUserSeting = (TextView) finder.findRequiredView(source, R.id.tvUserSeting, "field 'tvUserSeting'");
    target.imSex = (ImageView) finder.findRequiredView(source, R.id.imSex, "field 'imSex'");
    target.tvQM = (TextView) finder.findRequiredView(source, R.id.tvQM, "field 'tvQM'");
    // This is the support-library SwipeRefreshLayout, so the layout must use that same widget
    // class for the cast to hold.
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.rlMyRoom = (RelativeLayout) finder.findRequiredView(source, R.id.rlMyRoom, "field 'rlMyRoom'");
    target.rlMyCat = (RelativeLayout) finder.findRequiredView(source, R.id.rlMyCat, "field 'rlMyCat'");
    target.rlLevel = (RelativeLayout) finder.findRequiredView(source, R.id.rlLevel, "field 'rlLevel'");
    target.rlSet = (RelativeLayout) finder.findRequiredView(source, R.id.rlSet, "field 'rlSet'");
    target.rlHelp = (RelativeLayout) finder.findRequiredView(source, R.id.rlHelp, "field 'rlHelp'");
    target.tvCopy = (TextView) finder.findRequiredView(source, R.id.tvCopy, "field 'tvCopy'");
    target.rlYaoQin = (RelativeLayout) finder.findRequiredView(source, R.id.rlYaoQin, "field 'rlYaoQin'");
    target.tvQD = (TextView) finder.findRequiredView(source, R.id.tvQD, "field 'tvQD'");
    target.tvJF = (TextView) finder.findRequiredView(source, R.id.tvJF, "field 'tvJF'");
    // The gift popup views from rlRedGet to redGet_close are looked up like the rest; the lookup
    // does not depend on their visibility, so they bind even while hidden.
    target.rlRedGet = (RelativeLayout) finder.findRequiredView(source, R.id.rlRedGet, "field 'rlRedGet'");
    target.imRedJMIcon = (ImageView) finder.findRequiredView(source, R.id.imRedJMIcon, "field 'imRedJMIcon'");
    target.tvRedGiftName = (TextView) finder.findRequiredView(source, R.id.tvRedGiftName, "field 'tvRedGiftName'");
    target.tvRedGetJMTake = (TextView) finder.findRequiredView(source, R.id.tvRedGetJMTake, "field 'tvRedGetJMTake'");
    target.redGet_close = (ImageView) finder.findRequiredView(source, R.id.redGet_close, "field 'redGet_close'");
    target.rlShouYi = (RelativeLayout) finder.findRequiredView(source, R.id.rlShouYi, "field 'rlShouYi'");
    target.rlBuy = (RelativeLayout) finder.findRequiredView(source, R.id.rlBuy, "field 'rlBuy'");
  }

  /**
   * After reset, any use of these fields throws NullPointerException until inject runs again;
   * Fragment_my's request callbacks check swipeRefreshLayout for null because of this.
   */
  public static void reset(Fragment_my target) {
    target.imUserHead = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvUserSeting = null;
    target.imSex = null;
    target.tvQM = null;
    target.swipeRefreshLayout = null;
    target.rlMyRoom = null;
    target.rlMyCat = null;
    target.rlLevel = null;
    target.rlSet = null;
    target.rlHelp = null;
    target.tvCopy = null;
    target.rlYaoQin = null;
    target.tvQD = null;
    target.tvJF = null;
    target.rlRedGet = null;
    target.imRedJMIcon = null;
    target.tvRedGiftName = null;
    target.tvRedGetJMTake = null;
    target.redGet_close = null;
    target.rlShouYi = null;
    target.rlBuy = null;
  }
}
