/*
 * Binds the views of Activity_CR_ZS to its fields and clears them again. inject finds each of the
 * five required views by id in source and casts it into the field of the same name on target. A
 * missing id makes findRequiredView throw, and its message names the field. reset nulls the same
 * five fields.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_CR_ZS$$ViewInjector {
    public Activity_CR_ZS$$ViewInjector() {
    }

    /**
     * The casts are unchecked, so a layout that puts a different widget class under one of these
     * ids fails with a ClassCastException here.
     */
    public static void inject(ButterKnife.Finder finder, Activity_CR_ZS target, Object source) {
        target.imHead = (ImageView) finder.findRequiredView(source, R.id.imHead, "field 'imHead'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvId = (TextView) finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
        target.etMoney = (EditText) finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
        target.tvAll = (TextView) finder.findRequiredView(source, R.id.tvAll, "field 'tvAll'");
    }

    public static void reset(Activity_CR_ZS target) {
        target.imHead = null;
        target.tvName = null;
        target.tvId = null;
        target.etMoney = null;
        target.tvAll = null;
    }
}
