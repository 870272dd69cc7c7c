/*
 * Fills the three view fields of Fragment_Find_Attention from a layout source by resource id and
 * clears them again, so the fragment may use them only between inject and reset.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Fragment_Find_Attention$$ViewInjector {
    /**
     * Each lookup is required, so a layout that lacks one of these ids fails here instead of
     * leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final Fragment_Find_Attention target, Object source) {
        target.xRefreshView = (XRefreshView) finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.ll_noAttention = (LinearLayout) finder.findRequiredView(source, R.id.ll_noAttention, "field 'll_noAttention'");
    }

    /**
     * Drops the view references after the views go away.
     */
    public static void reset(Fragment_Find_Attention target) {
        target.xRefreshView = null;
        target.recyclerView = null;
        target.ll_noAttention = null;
    }
}
