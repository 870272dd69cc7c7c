/*
 * Binds Activity_ChatRoom_QX's seven view fields to the views with matching ids in source. Each
 * lookup casts the view to the field's type and carries the quoted field name, so a missing view
 * is reported by name. reset sets the same seven fields to null, and it must be kept in step with
 * inject when fields change.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ChatRoom_QX$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Activity_ChatRoom_QX target, Object source) {
        target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
        target.edMiMa = (EditText) finder.findRequiredView(source, R.id.edMiMa, "field 'edMiMa'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvGK = (TextView) finder.findRequiredView(source, R.id.tvGK, "field 'tvGK'");
        target.tvMM = (TextView) finder.findRequiredView(source, R.id.tvMM, "field 'tvMM'");
        target.rlGK = (RelativeLayout) finder.findRequiredView(source, R.id.rlGK, "field 'rlGK'");
        target.rlMM = (RelativeLayout) finder.findRequiredView(source, R.id.rlMM, "field 'rlMM'");
    }

    public static void reset(Activity_ChatRoom_QX target) {
        target.rlBack = null;
        target.edMiMa = null;
        target.tvTitle = null;
        target.tvGK = null;
        target.tvMM = null;
        target.rlGK = null;
        target.rlMM = null;
    }
}
