/*
 * Binds the twelve views of Activity_daichong to its fields and clears them again. inject looks
 * each one up by resource id in source through the finder and casts it to the field's widget type.
 * reset sets every one of those fields back to null.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_daichong$$ViewInjector
{
    /**
     * findRequiredView fails when the id is absent from source, and the quoted field name is the
     * text it reports. A view whose class does not match the cast makes the cast throw
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final Activity_daichong target, Object source)
    {
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.etId = (EditText) finder.findRequiredView(source, R.id.etId, "field 'etId'");
        target.imQC = (ImageView) finder.findRequiredView(source, R.id.imQC, "field 'imQC'");
        target.imSerch = (ImageView) finder.findRequiredView(source, R.id.imSerch, "field 'imSerch'");
        target.rlUserData = (LinearLayout) finder.findRequiredView(source, R.id.rlUserData, "field 'rlUserData'");
        target.imHead = (ImageView) finder.findRequiredView(source, R.id.imHead, "field 'imHead'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvId = (TextView) finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
        target.etYZM = (EditText) finder.findRequiredView(source, R.id.etYZM, "field 'etYZM'");
        target.tvYZM = (TextView) finder.findRequiredView(source, R.id.tvYZM, "field 'tvYZM'");
        target.etMoney = (EditText) finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
        target.tvAll = (TextView) finder.findRequiredView(source, R.id.tvAll, "field 'tvAll'");
    }

    /**
     * After this runs, any read of these fields throws NullPointerException. Call it only once the
     * views are no longer needed.
     */
    public static void reset(Activity_daichong target)
    {
        target.tvTitle = null;
        target.etId = null;
        target.imQC = null;
        target.imSerch = null;
        target.rlUserData = null;
        target.imHead = null;
        target.tvName = null;
        target.tvId = null;
        target.etYZM = null;
        target.tvYZM = null;
        target.etMoney = null;
        target.tvAll = null;
    }
}
