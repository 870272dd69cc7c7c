/*
 * Pager adapter whose pages are the list's fragments in list order; the page count is the list
 * size, zero for a null list, and the list itself is stored rather than copied.
 */
package com.garsatec.vioce.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 表情面板：每页一个 FaceFragment
 */
public class FaceTitleAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FaceTitleAdapter(FragmentManager fm, List<Fragment> fragments) {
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
