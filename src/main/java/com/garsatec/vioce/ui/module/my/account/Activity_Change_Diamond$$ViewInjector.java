/*
 * Binds tvTitle and etInput of Activity_Change_Diamond by id through findRequiredView, which
 * throws if either view is missing. reset clears both fields.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Change_Diamond$$ViewInjector {
    public Activity_Change_Diamond$$ViewInjector() {
    }

    public static void inject(ButterKnife.Finder finder, Activity_Change_Diamond target, Object source) {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.etInput = (EditText) finder.findRequiredView(source, R.id.etInput, "field 'etInput'");
    }

    public static void reset(Activity_Change_Diamond target) {
        target.tvTitle = null;
        target.etInput = null;
    }
}
