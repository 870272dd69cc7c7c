/*
 * Pager adapter that returns the list's fragment at each position and reports the list size as the
 * page count, with a null list giving zero pages; the list is kept by reference, not copied.
 */
package com.garsatec.vioce.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标题栏下的分页：按顺序显示给定的 Fragment
 */
public class ExamplePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ExamplePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
