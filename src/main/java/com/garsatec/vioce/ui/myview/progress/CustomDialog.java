/*
 * Builds a loading dialog whose only content is a default ProgressBar on a transparent window. The
 * constructor is private, so callers get a new dialog from instance on each call. Touches outside
 * do not close it, but the back key still can, because cancelable keeps the Dialog default.
 */
package com.garsatec.vioce.ui.myview.progress;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a request runs.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCanceledOnTouchOutside(false);
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static CustomDialog instance(Activity activity) {
        return new CustomDialog(activity);
    }
}
