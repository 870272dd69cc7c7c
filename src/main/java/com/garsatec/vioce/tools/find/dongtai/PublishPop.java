/*
 * Shows a bottom popup with a title, two choice rows and a cancel row, and reports the tapped
 * choice through a PublishPopListener. The popup is kept in a static field so the row click
 * handlers can dismiss it.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.interfaces.PublishPopListener;

public class PublishPop {
    /**
     * Replaced on every call to coverAvaterPop. The click handlers read this field only when
     * tapped, so they dismiss whichever popup was created last.
     */
    private static PopupWindow pop_corver;

    public static void coverAvaterPop(Context context, String title, String tv_cover_one, String tv_cover_two, View v, final PublishPopListener listener) {
        View faceView = LayoutInflater.from(context).inflate(R.layout.pop_corver_voice, null);
        // Full width, content height, and focusable, so it takes key and touch focus while shown.
        pop_corver = new PopupWindow(faceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_title = (TextView) faceView.findViewById(R.id.tv_cover_title);
        TextView tv_one = (TextView) faceView.findViewById(R.id.tv_cover_one);
        TextView tv_two = (TextView) faceView.findViewById(R.id.tv_cover_two);
        tv_title.setText(title);
        tv_one.setText(tv_cover_one);
        tv_two.setText(tv_cover_two);

        View setImage = faceView.findViewById(R.id.rl_cover_one);
        setImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the callback runs with the popup
                // already closing; the second row does the same with checkTow.
                pop_corver.dismiss();
                listener.checkOne();
            }
        });

        View voltBo = faceView.findViewById(R.id.rl_cover_two);
        voltBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_corver.dismiss();
                listener.checkTow();
            }
        });

        View cancel = faceView.findViewById(R.id.rl_cover_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_corver.dismiss();
            }
        });

        // Translucent black background drawn behind the popup's content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop_corver.setBackgroundDrawable(dw);
        // Shown at the bottom of the window that holds v; v supplies only the window, not a
        // position.
        pop_corver.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        pop_corver.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
