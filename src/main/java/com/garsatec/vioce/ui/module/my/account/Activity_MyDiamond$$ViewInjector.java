/*
 * Binds the seven views of Activity_MyDiamond by id into its fields, casting each to its declared
 * type. findRequiredView throws if an id is absent from source, naming the field in its message.
 * reset sets all seven fields back to null so the views are no longer held.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_MyDiamond$$ViewInjector {
    public Activity_MyDiamond$$ViewInjector() {
    }

    /**
     * A view whose class differs from the field's type under one of these ids fails with a
     * ClassCastException during injection.
     */
    public static void inject(ButterKnife.Finder finder, Activity_MyDiamond target, Object source) {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
        target.tvButton = (TextView) finder.findRequiredView(source, R.id.tvButton, "field 'tvButton'");
        target.yue = (TextView) finder.findRequiredView(source, R.id.yue, "field 'yue'");
        target.llSelect = (LinearLayout) finder.findRequiredView(source, R.id.llSelect, "field 'llSelect'");
        target.rlClickSelect = (RelativeLayout) finder.findRequiredView(source, R.id.rlClickSelect, "field 'rlClickSelect'");
        target.tvSelectName = (TextView) finder.findRequiredView(source, R.id.tvSelectName, "field 'tvSelectName'");
    }

    public static void reset(Activity_MyDiamond target) {
        target.tvTitle = null;
        target.rlBack = null;
        target.tvButton = null;
        target.yue = null;
        target.llSelect = null;
        target.rlClickSelect = null;
        target.tvSelectName = null;
    }
}
