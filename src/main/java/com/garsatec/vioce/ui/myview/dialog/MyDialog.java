/*
 * Builds and shows a two-button (or one-button) confirmation dialog from the `R.layout.dialog`
 * layout, filling the title, content and button labels and colours from the constructor arguments.
 * The shorter constructors fill in default colour resources and chain down to the full one. Each
 * button click passes its index to a `MyDialogListener` and then closes the dialog; `dismiss`
 * closes it from outside.
 */
package com.garsatec.vioce.ui.myview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.interfaces.MyDialogListener;

public class MyDialog {
    private Dialog dialog;
    private TextView tvBt0;
    private TextView tvBt1;

    /**
     * Uses the default colour resources and makes the dialog cancellable.
     */
    public MyDialog(Context context, String title, String cont, String bt0, String bt1, final MyDialogListener listener) {
        this(context, title, cont, bt0, bt1, listener, R.color.colorHei, R.color.hh_text,true);
    }

    public MyDialog(Context context, String title, String cont, String bt0, String bt1, final MyDialogListener listener, boolean isCancel) {
        this(context, title, cont, bt0, bt1, listener, R.color.colorHei, R.color.hh_text,isCancel);
    }

    public MyDialog(Context context, String title, String cont, String bt0, String bt1, final MyDialogListener listener, int color1, int color2, boolean isCancel) {
        // Keeps the default title and content colours and always shows both buttons, since `oneBt`
        // is passed as false.
        this(context, title, cont, bt0, bt1, listener, R.color.colorHei, R.color.colerTextHui, color1, color2, false,isCancel);
    }

    public MyDialog(Context context, String title, String cont, String bt0, String bt1, final MyDialogListener listener, int colorTitle, int colorCont, int color1, int color2, boolean oneBt, boolean isCancel) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
        dialog = DialogTools.show(context, view);
        // If `DialogTools.show` returns null, the constructor stops here, so no views are bound
        // and `tvBt0` and `tvBt1` stay null.
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(isCancel);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvCont = view.findViewById(R.id.tvCont);
        View btDevice = view.findViewById(R.id.btDevice);
        tvBt0 = view.findViewById(R.id.tvBt0);
        tvBt1 = view.findViewById(R.id.tvBt1);

        // A null or empty title hides the title view, while empty content only leaves the content
        // view as the layout defines it.
        if (title != null && !title.equals("")) {
            tvTitle.setText(title);
            tvTitle.setTextColor(context.getResources().getColor(colorTitle));
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (cont != null && !cont.equals("")) {
            tvCont.setText(cont);
            tvCont.setTextColor(context.getResources().getColor(colorCont));
        }

        // A blank first-button label falls back to a fixed default text; the colour `color1` is
        // applied in both cases.
        if (bt0 != null && !bt0.equals("")) {
            tvBt0.setText(bt0);
        } else {
            tvBt0.setText("确定");
        }

        tvBt0.setTextColor(context.getResources().getColor(color1));
        // Button 0 reports index 0 and button 1 reports index 1; either dismisses the dialog even
        // when `listener` is null.
        tvBt0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClick(0);
                dialog.dismiss();
            }
        });

        // With `oneBt` set, `btDevice` and the second button are hidden and no click handler is
        // attached to the second button.
        if (oneBt) {
            btDevice.setVisibility(View.GONE);
            tvBt1.setVisibility(View.GONE);
        } else {
            btDevice.setVisibility(View.VISIBLE);
            tvBt1.setVisibility(View.VISIBLE);
            if (bt1 != null && !bt1.equals("")) {
                tvBt1.setText(bt1);
                // `color2` is applied only when a second-button label is given; otherwise the
                // layout's own text and colour remain.
                tvBt1.setTextColor(context.getResources().getColor(color2));
            }

            tvBt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(1);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Detaches both click handlers, which hold the listener and the dialog, before dismissing.
     * This does nothing if no dialog was created.
     */
    public void dismiss() {
        if (dialog != null) {
            tvBt0.setOnClickListener(null);
            tvBt1.setOnClickListener(null);
            dialog.dismiss();
        }
    }
}
