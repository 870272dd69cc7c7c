/*
 * Binds the feedback screen's text input and title view by ID in inject, and reset sets both
 * fields back to null.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_YHFK$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Activity_YHFK target, Object source) {
        target.et = (EditText) finder.findRequiredView(source, R.id.et, "field 'et'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    }

    public static void reset(Activity_YHFK target) {
        target.et = null;
        target.tvTitle = null;
    }
}
