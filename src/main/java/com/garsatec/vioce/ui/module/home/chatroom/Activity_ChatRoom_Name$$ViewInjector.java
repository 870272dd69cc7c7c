/*
 * Binds each of Activity_ChatRoom_Name's seven view fields to the view with the matching id in
 * source, and can clear them again. inject casts each found view to the field's type, and the
 * quoted field name goes with each lookup so that a missing view is reported by name.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ChatRoom_Name$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Activity_ChatRoom_Name target, Object source) {
        target.etName = (EditText) finder.findRequiredView(source, R.id.etName, "field 'etName'");
        target.tvNameNum = (TextView) finder.findRequiredView(source, R.id.tvNameNum, "field 'tvNameNum'");
        target.rlContent = (RelativeLayout) finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
        target.tv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.et_notice = (EditText) finder.findRequiredView(source, R.id.et_notice, "field 'et_notice'");
        target.rl_notice = (RelativeLayout) finder.findRequiredView(source, R.id.rl_notice, "field 'rl_notice'");
        target.tvNoticeNum = (TextView) finder.findRequiredView(source, R.id.tvNoticeNum, "field 'tvNoticeNum'");
    }

    /**
     * Nulls exactly the fields that inject sets; a field added to inject must be added here too,
     * or its view reference is left behind.
     */
    public static void reset(Activity_ChatRoom_Name target) {
        target.etName = null;
        target.tvNameNum = null;
        target.rlContent = null;
        target.tv_title = null;
        target.et_notice = null;
        target.rl_notice = null;
        target.tvNoticeNum = null;
    }
}
