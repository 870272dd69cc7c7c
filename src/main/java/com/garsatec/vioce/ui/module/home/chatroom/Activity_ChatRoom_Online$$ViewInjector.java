/*
 * Binds Activity_ChatRoom_Online's three view fields to the views found by id in source, casting
 * each to the field's type and reporting the quoted field name if a view is absent; reset sets the
 * same three fields back to null.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ChatRoom_Online$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Activity_ChatRoom_Online target, Object source) {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    }

    public static void reset(Activity_ChatRoom_Online target) {
        target.tvTitle = null;
        target.recyclerView = null;
        target.rlBack = null;
    }
}
