/*
 * Binds Fragment_news's seven views: the two tab labels, the fans label, the refresh layout, the
 * list, the empty label and the child container. inject looks up each id in source through the
 * Finder and casts it to the field's widget type.
 */
package com.garsatec.vioce.ui.module.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_news$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Fragment_news target, Object source) {
    target.tvNewsMsg = ((TextView) finder.findRequiredView(source, R.id.ms_tvNewsMsg, "field 'tvNewsMsg'"));
    target.tvNewsFollow = ((TextView) finder.findRequiredView(source, R.id.ms_tvNewsFollow, "field 'tvNewsFollow'"));
    target.tvNewsFans = ((TextView) finder.findRequiredView(source, R.id.ms_tvNewsFans, "field 'tvNewsFans'"));
    target.srlNews = ((SwipeRefreshLayout) finder.findRequiredView(source, R.id.ms_srlNews, "field 'srlNews'"));
    target.rvNews = ((RecyclerView) finder.findRequiredView(source, R.id.ms_rvNews, "field 'rvNews'"));
    target.tvNewsEmpty = ((TextView) finder.findRequiredView(source, R.id.ms_tvNewsEmpty, "field 'tvNewsEmpty'"));
    target.flNewsSub = ((FrameLayout) finder.findRequiredView(source, R.id.ms_flNewsSub, "field 'flNewsSub'"));
  }

  /**
   * reset nulls every field. Fragment_news relies on this in its network callbacks, checking
   * srlNews and rvNews for null and ignoring results that arrive after the view is gone.
   */
  public static void reset(Fragment_news target) {
    target.tvNewsMsg = null;
    target.tvNewsFollow = null;
    target.tvNewsFans = null;
    target.srlNews = null;
    target.rvNews = null;
    target.tvNewsEmpty = null;
    target.flNewsSub = null;
  }
}
