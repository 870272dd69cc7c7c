/*
 * Binds the magic_indicator and viewPager views of Fragment_find2 to its fields and clears them
 * again. inject fails with the quoted field description when a view is missing, and reset sets
 * both fields to null.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_find2$$ViewInjector {
    /**
     * Each lookup goes through the finder, so the same code works for any source the finder
     * supports, and the view is cast to the field's type.
     */
    public static void inject(ButterKnife.Finder finder, final Fragment_find2 target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = (MagicIndicator) view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) view;
    }

    public static void reset(Fragment_find2 target) {
        target.magicIndicator = null;
        target.mViewPager = null;
    }
}
