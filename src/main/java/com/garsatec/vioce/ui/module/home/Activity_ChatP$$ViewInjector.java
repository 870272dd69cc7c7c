/*
 * Binds the seven views of the public chat screen to the activity's fields and clears them again.
 * inject looks up each view by resource id through the finder, with source as the root, casts it
 * to the field's declared type and assigns it. reset sets the same seven fields back to null.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ChatP$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.Activity_ChatP target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
        target.rlBack = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.edText, "field 'edText'");
        // edText is cast to TextView because that is the field's declared type. The activity only
        // reads and sets its text, which TextView provides.
        target.edText = (TextView) view;
        view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
        target.mRv = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.mRvText, "field 'mRvText'");
        target.mRvText = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.imOpen, "field 'imOpen'");
        target.imOpen = (ImageView) view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    }

    /**
     * The activity's network callbacks test swipeRefreshLayout for null before using it, so they
     * tolerate running after this reset.
     */
    public static void reset(com.garsatec.vioce.ui.module.home.Activity_ChatP target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.edText = null;
        target.mRv = null;
        target.mRvText = null;
        target.imOpen = null;
        target.swipeRefreshLayout = null;
    }
}
