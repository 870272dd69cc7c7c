/*
 * Binds the search screen's views into the activity's fields and clears them again. inject looks
 * up each view by its resource id in the given source through ButterKnife's Finder and casts it to
 * the field's type. reset nulls the same ten fields.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;

public class Activity_Search$$ViewInjector {
    /**
     * findRequiredView fails when an id is not found in the source, and names the field in its
     * error message. Because of this, every id below must exist in the layout that was inflated.
     */
    public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.Activity_Search target, Object source) {
        target.edSearch = (EditText) finder.findRequiredView(source, R.id.edSearch, "field 'edSearch'");
        target.rlHistory = (RelativeLayout) finder.findRequiredView(source, R.id.rlHistory, "field 'rlHistory'");
        target.flowlayout = (FlowLayout) finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.rlResult = (RelativeLayout) finder.findRequiredView(source, R.id.rlResult, "field 'rlResult'");
        target.tvFJ = (TextView) finder.findRequiredView(source, R.id.tvFJ, "field 'tvFJ'");
        // vFJ and vYH are declared as plain View, so no cast is needed.
        target.vFJ = finder.findRequiredView(source, R.id.vFJ, "field 'vFJ'");
        target.tvYH = (TextView) finder.findRequiredView(source, R.id.tvYH, "field 'tvYH'");
        target.vYH = finder.findRequiredView(source, R.id.vYH, "field 'vYH'");
        target.mRvFJ = (RecyclerView) finder.findRequiredView(source, R.id.mRvFJ, "field 'mRvFJ'");
        target.mRvYH = (RecyclerView) finder.findRequiredView(source, R.id.mRvYH, "field 'mRvYH'");
    }

    /**
     * reset must clear exactly the fields that inject sets, so that the activity stops holding
     * references to views it no longer uses.
     */
    public static void reset(com.garsatec.vioce.ui.module.home.Activity_Search target) {
        target.edSearch = null;
        target.rlHistory = null;
        target.flowlayout = null;
        target.rlResult = null;
        target.tvFJ = null;
        target.vFJ = null;
        target.tvYH = null;
        target.vYH = null;
        target.mRvFJ = null;
        target.mRvYH = null;
    }
}
