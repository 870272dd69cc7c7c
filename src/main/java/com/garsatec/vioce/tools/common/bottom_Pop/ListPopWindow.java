/*
 * Builds and shows a full-window bottom list. It fills the title, adds one row per string that
 * reports its 0-based index, wires the bottom text, and shows the window at once at the bottom of
 * parent's window. Row and bottom clicks only call their listeners, either of which may be null,
 * and do not dismiss the popup themselves. A tap on the rest of the content view dismisses it.
 */
package com.garsatec.vioce.tools.common.bottom_Pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsatec.vioce.R;

import java.util.ArrayList;

/**
 * Bottom list popup: an optional title, one row per item and a bottom button (e.g. "取消"). The
 * constructor shows it at the bottom of the parent's window.
 */
public class ListPopWindow extends PopupWindow {

    public ListPopWindow(Activity activity, final OnPopItemClickListener onPopItemClickListener,
                         final OnBottomTextviewClickListener onBottomTextviewClickListener,
                         View parent, ArrayList<String> items, String bottomText, String title) {
        // MATCH_PARENT both ways makes the content cover the whole window, which is why dismissal
        // relies on the content view's own click. The true argument makes the window focusable, so
        // it takes the back key.
        super(LayoutInflater.from(activity).inflate(R.layout.lp_pop_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        TextView tvTitle = view.findViewById(R.id.lp_title);
        // A null or empty title hides the title view.
        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        LinearLayout llItems = view.findViewById(R.id.lp_items);
        // items must not be null. An empty list shows only the bottom text.
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.lp_pop_item, llItems, false);
            row.setText(items.get(i));
            // Copied to a final local so each listener reports its own row; for example, the third
            // row reports 2.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPopItemClickListener != null)
                        onPopItemClickListener.onPopItemClick(v, position);
                }
            });
            llItems.addView(row);
        }
        TextView tvBottom = view.findViewById(R.id.lp_bottom);
        tvBottom.setText(bottomText);
        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomTextviewClickListener != null)
                    onBottomTextviewClickListener.onBottomClick();
            }
        });
        // A tap on the dimmed area outside the list closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // setOutsideTouchable needs a background to take effect. A fully transparent one keeps the
        // layout's own look.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        // parent must already be attached to a window, because the popup shows from the
        // constructor.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnPopItemClickListener {
        void onPopItemClick(View v, int position);
    }

    public interface OnBottomTextviewClickListener {
        void onBottomClick();
    }
}
