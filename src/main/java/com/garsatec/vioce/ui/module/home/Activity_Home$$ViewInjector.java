/*
 * Binds the four views of the category room list screen to the activity's fields and clears them
 * again. inject finds each view by resource id from source and casts it to the field's type. reset
 * sets the same four fields to null.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Activity_Home$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.Activity_Home target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
        target.rlBack = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        // recyclerView shows the rooms, and xRefreshView wraps it to provide pull-to-refresh and
        // load-more.
        target.recyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
        target.xRefreshView = (XRefreshView) view;
    }

    public static void reset(com.garsatec.vioce.ui.module.home.Activity_Home target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.xRefreshView = null;
    }
}
