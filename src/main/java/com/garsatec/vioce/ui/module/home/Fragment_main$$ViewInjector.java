/*
 * Binds the view fields of Fragment_main to the views with matching ids in an inflated layout, and
 * clears them again when the view goes away. Fragment_main reads these fields in its listeners,
 * request callbacks and scroll handler, so inject must run before any of them and reset leaves
 * every field null.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class Fragment_main$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which fails with an exception naming the field when the
     * id is absent, instead of leaving a null field. source is whatever the Finder searches, such
     * as the fragment's root view.
     */
    public static void inject(ButterKnife.Finder finder, final Fragment_main target, Object source) {
        target.llSearch = (LinearLayout) finder.findRequiredView(source, R.id.llSearch, "field 'llSearch'");
        target.imRoom = (ImageView) finder.findRequiredView(source, R.id.imRoom, "field 'imRoom'");
        target.mRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.mRefresh, "field 'mRefresh'");
        target.mVp = (ViewPager) finder.findRequiredView(source, R.id.mVp, "field 'mVp'");
        target.mAppbar = (AppBarLayout) finder.findRequiredView(source, R.id.mAppbar, "field 'mAppbar'");
        target.mBanner = (Banner) finder.findRequiredView(source, R.id.mBanner, "field 'mBanner'");
        target.mTabTitle = (SmartTabLayout) finder.findRequiredView(source, R.id.mTabTitle, "field 'mTabTitle'");
        target.tvMore = (TextView) finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
        target.imSquare = (ImageView) finder.findRequiredView(source, R.id.imSquare, "field 'imSquare'");
        target.rv_radio = (RecyclerView) finder.findRequiredView(source, R.id.rv_radio, "field 'rv_radio'");
        target.flSquare = (FrameLayout) finder.findRequiredView(source, R.id.flSquare, "field 'flSquare'");
        target.llSquare = (LinearLayout) finder.findRequiredView(source, R.id.llSquare, "field 'llSquare'");
    }

    /**
     * Sets all twelve fields to null so the fragment holds no views once they are dropped. Code
     * that runs after this, such as a late request callback or handler message touching these
     * fields, would find them null.
     */
    public static void reset(Fragment_main target) {
        target.llSearch = null;
        target.imRoom = null;
        target.mRefresh = null;
        target.mVp = null;
        target.mAppbar = null;
        target.mBanner = null;
        target.mTabTitle = null;
        target.tvMore = null;
        target.imSquare = null;
        target.rv_radio = null;
        target.flSquare = null;
        target.llSquare = null;
    }
}
