package com.garsatec.vioce.ui.myview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Shows a view in a plain centred dialog.
 */
public class DialogTools {

    /**
     * Returns null when the context is a finishing activity, so nothing can be shown.
     */
    public static Dialog show(Context context, View view) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return null;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }
}
