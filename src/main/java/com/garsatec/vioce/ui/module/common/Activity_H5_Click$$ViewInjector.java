/*
 * Binds the views of an Activity_H5_Click screen into its fields, and clears them again. inject
 * looks up each of ten ids through the ButterKnife finder on the given source and stores the
 * result in the field of the same name. reset sets the same ten fields back to null, so the target
 * stops holding the view tree.
 */
package com.garsatec.vioce.ui.module.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.common.CustomActionWebView;

public class Activity_H5_Click$$ViewInjector {

    /**
     * Each lookup passes a description naming the field, for use when the id is missing. The three
     * include fields are kept as plain View without a cast. Every other view is cast to the widget
     * type declared on the target.
     */
    public static void inject(ButterKnife.Finder finder, final Activity_H5_Click target, Object source) {

        View view;

        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_reload, "field 'tv_reload'");
        target.tv_reload = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
        target.tv_commit = (TextView) view;

        view = finder.findRequiredView(source, R.id.ll_commit, "field 'll_commit'");
        target.ll_commit = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (CustomActionWebView) view;

        view = finder.findRequiredView(source, R.id.include, "field 'include'");
        target.include = view;

        view = finder.findRequiredView(source, R.id.include_noHttp, "field 'include_noHttp'");
        target.include_noHttp = view;

        view = finder.findRequiredView(source, R.id.includeDanMu, "field 'includeDanMu'");
        target.includeDanMu = view;

        view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
        target.rlBack = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;

    }

    /**
     * Has to list exactly the fields that inject fills. After it runs, any code on the target that
     * touches these views sees null.
     */
    public static void reset(Activity_H5_Click target) {
        target.tvTitle = null;
        target.tv_reload = null;
        target.tv_commit = null;
        target.ll_commit = null;
        target.webView = null;
        target.include = null;
        target.include_noHttp = null;
        target.includeDanMu = null;
        target.rlBack = null;
        target.progressBar = null;
    }

}
