/*
 * Binds the views of Activity_CR_DC to its fields and clears them again. inject looks up each of
 * five required views by id in source and casts it into the matching field on target.
 * findRequiredView throws when an id is absent, and its error message names the field. reset sets
 * all five fields to null.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_CR_DC$$ViewInjector {
    public Activity_CR_DC$$ViewInjector() {
    }

    /**
     * Each lookup is cast to the field's own type, so a view of a different class under that id
     * fails with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, Activity_CR_DC target, Object source) {
        target.imHead = (ImageView) finder.findRequiredView(source, R.id.imHead, "field 'imHead'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvId = (TextView) finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
        target.etMoney = (EditText) finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
        target.tvAll = (TextView) finder.findRequiredView(source, R.id.tvAll, "field 'tvAll'");
    }

    public static void reset(Activity_CR_DC target) {
        target.imHead = null;
        target.tvName = null;
        target.tvId = null;
        target.etMoney = null;
        target.tvAll = null;
    }
}
