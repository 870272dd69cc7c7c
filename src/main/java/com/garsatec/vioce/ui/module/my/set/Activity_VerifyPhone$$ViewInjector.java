/*
 * Binds the verify-phone screen's views into its fields by ID in inject, and reset nulls the same
 * fields again.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_VerifyPhone$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Activity_VerifyPhone target, Object source) {
        target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
        target.et_code = (EditText) finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        // One view fills two fields, so tvTime and tv_binding_second_unit always refer to the same
        // TextView.
        target.tvTime = target.tv_binding_second_unit = (TextView) finder.findRequiredView(source, R.id.tv_binding_second_unit, "field 'tvTime' and field 'tv_binding_second_unit'");
    }

    public static void reset(Activity_VerifyPhone target) {
        target.tvPhone = null;
        target.et_code = null;
        target.tvTime = null;
        target.tv_binding_second_unit = null;
    }
}
