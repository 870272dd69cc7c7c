/*
 * Binds the vPRank pager and mIRank indicator of Fragment_link to its fields, and clears them
 * again. inject fails with the quoted field description when a view is missing, and reset nulls
 * both fields.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_link$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Fragment_link target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vPRank, "field 'vPRank'");
        target.vPRank = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.mIRank, "field 'mIRank'");
        target.mIRank = (MagicIndicator) view;
    }

    public static void reset(Fragment_link target) {
        target.vPRank = null;
        target.mIRank = null;
    }
}
