/*
 * Copies the five views an Activity_NewP needs from a view source into its fields by resource id,
 * and clears those fields again. Each lookup uses findRequiredView, so a missing id fails at bind
 * time with the field name in its message instead of leaving the field null.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Activity_NewP$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.Activity_NewP target, Object source) {
        target.xRefreshView = (XRefreshView) finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
        target.mRv = (RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
        target.rlNO = (RelativeLayout) finder.findRequiredView(source, R.id.rlNO, "field 'rlNO'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    }

    /**
     * Sets every bound field back to null so the target stops referencing its views.
     */
    public static void reset(com.garsatec.vioce.ui.module.home.Activity_NewP target) {
        target.xRefreshView = null;
        target.mRv = null;
        target.rlNO = null;
        target.tvTitle = null;
        target.rlBack = null;
    }
}
