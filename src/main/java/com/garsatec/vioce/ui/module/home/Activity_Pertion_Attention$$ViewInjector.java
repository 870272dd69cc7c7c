/*
 * Binds the four views an Activity_Pertion_Attention uses to its fields by resource id through
 * findRequiredView, which fails with the field name if the layout lacks one.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Activity_Pertion_Attention$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.Activity_Pertion_Attention target, Object source) {
        target.xRefreshView = (XRefreshView) finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.ll_noAttention = (LinearLayout) finder.findRequiredView(source, R.id.ll_noAttention, "field 'll_noAttention'");
    }

    /**
     * Nulls each bound field so the target stops referencing its views.
     */
    public static void reset(com.garsatec.vioce.ui.module.home.Activity_Pertion_Attention target) {
        target.xRefreshView = null;
        target.recyclerView = null;
        target.tvTitle = null;
        target.ll_noAttention = null;
    }
}
