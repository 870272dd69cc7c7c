/*
 * Binds the profile-editing activity's views. inject looks up eleven views by resource id through
 * the supplied ButterKnife Finder and stores them in the target's package-visible fields. reset
 * later sets the same eleven fields back to null. Every lookup is required, so inject must run
 * after the layout holding those ids is in place.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_UserSeting$$ViewInjector {
    /**
     * Each findRequiredView call makes its view mandatory, and the quoted field text is what
     * ButterKnife reports when the id is absent. popBack needs no cast because its field is a
     * plain View.
     */
    public static void inject(ButterKnife.Finder finder, final Activity_UserSeting target, Object source) {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
        target.ll_commit = (LinearLayout) finder.findRequiredView(source, R.id.ll_commit, "field 'll_commit'");
        target.tv_commit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
        target.imHead = (ImageView) finder.findRequiredView(source, R.id.imHead, "field 'imHead'");
        target.edName = (EditText) finder.findRequiredView(source, R.id.edName, "field 'edName'");
        target.tvSex = (TextView) finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
        target.tvAge = (TextView) finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
        target.edQM = (EditText) finder.findRequiredView(source, R.id.edQM, "field 'edQM'");
        target.popBack = finder.findRequiredView(source, R.id.popBack, "field 'popBack'");
        target.ll_self_activity = (RelativeLayout) finder.findRequiredView(source, R.id.ll_self_activity, "field 'll_self_activity'");
    }

    /**
     * Drops every view reference inject stored, so the target no longer holds views once unbound.
     */
    public static void reset(Activity_UserSeting target) {
        target.tvTitle = null;
        target.rlBack = null;
        target.ll_commit = null;
        target.tv_commit = null;
        target.imHead = null;
        target.edName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.edQM = null;
        target.popBack = null;
        target.ll_self_activity = null;
    }
}
