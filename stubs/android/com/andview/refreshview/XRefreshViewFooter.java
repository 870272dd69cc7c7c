// Stand-in for the XRefreshView library's default load-more footer (com.andview.refreshview), written
// for this project: a centred line of text whose state XRefreshView sets.
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {

    private final TextView text;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        addView(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof XRefreshView) {
                ((XRefreshView) p).attachFooter(this);
                return;
            }
        }
    }

    void show(boolean visible, String state) {
        text.setVisibility(visible ? VISIBLE : GONE);
        text.setText(state);
    }
}
