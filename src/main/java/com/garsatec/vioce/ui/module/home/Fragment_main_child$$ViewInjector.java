/*
 * Binds Fragment_main_child's list view from its layout by id, and clears it again.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_main_child$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Fragment_main_child target, Object source) {
        target.mRv = (RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    }

    public static void reset(Fragment_main_child target) {
        target.mRv = null;
    }
}
