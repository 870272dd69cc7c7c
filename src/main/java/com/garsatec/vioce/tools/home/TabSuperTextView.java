/*
 * Tab label that restyles itself whenever its selected state changes. A selected tab gets text
 * size 16 in white, an unselected one size 15 in the hh_text color, and SuperTextView's show state
 * follows the selection.
 */
package com.garsatec.vioce.tools.home;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.coorchice.library.SuperTextView;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.manage.MyApplication;

public class TabSuperTextView extends SuperTextView {

    public TabSuperTextView(Context context) {
        super(context);
    }

    public TabSuperTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSuperTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetSelected(boolean bSel) {

        setTextSize(bSel ? 16 : 15);
        // The unselected color is looked up through the application context, not this view's own
        // context.
        setTextColor(bSel ? Color.WHITE : MyApplication.getContext().getResources().getColor(R.color.hh_text));

        // The selected flag is passed straight through, so the show state is on only while the tab
        // is selected.
        setShowState(bSel);

    }
}
