/*
 * Binds the two required views of Fragment_gift by id with ButterKnife, and clears them again on
 * reset so the fragment holds no stale views.
 */
package com.garsatec.vioce.tools.common.gift;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_gift$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Fragment_gift target, Object source) {
        target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.points = (ViewGroup) finder.findRequiredView(source, R.id.points, "field 'points'");
    }

    /**
     * Nulls both fields; views must be injected again before use.
     */
    public static void reset(Fragment_gift target) {
        target.viewPager = null;
        target.points = null;
    }
}
