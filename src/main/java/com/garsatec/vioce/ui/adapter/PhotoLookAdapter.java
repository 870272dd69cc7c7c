/*
 * Pager adapter mapping each position to the fragment at that index in the given list, with a page
 * count equal to the list size, or zero when the list is null; the list is held as passed.
 */
package com.garsatec.vioce.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 看大图：每张图一个 Fragment_Photo_Look
 */
public class PhotoLookAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PhotoLookAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
