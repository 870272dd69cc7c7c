/*
 * Serves a list of fragments as the pages of a view pager, one page per entry, in list order.
 */
package com.garsatec.vioce.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garsatec.vioce.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VPFAdapter_order extends FragmentPagerAdapter {
    private List<BaseFragment> mList = new ArrayList<>();

    public VPFAdapter_order(FragmentManager fm, List<BaseFragment> mList) {
        super(fm);
        this.mList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        if (mList != null) {
            return mList.size();
        } else {

            return 0;

        }
    }

    /**
     * The empty body skips the superclass behaviour, which would detach the fragment, so pages
     * that leave the pager stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
