package com.garsatec.vioce.tools.common.bottom_Pop;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * The bottom list popup of the voice room (seat actions); same behaviour as ListPopWindow.
 */
public class ListPopWindow2 extends ListPopWindow {

    public ListPopWindow2(Activity activity, OnPopItemClickListener onPopItemClickListener,
                          OnBottomTextviewClickListener onBottomTextviewClickListener,
                          View parent, ArrayList<String> items, String bottomText, String title) {
        super(activity, onPopItemClickListener, onBottomTextviewClickListener, parent, items, bottomText, title);
    }
}
