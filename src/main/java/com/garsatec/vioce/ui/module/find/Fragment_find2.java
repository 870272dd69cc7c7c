/*
 * Shows three ranking pages in a ViewPager with a MagicIndicator tab strip above it. initData runs
 * setTitles, which builds the three titles and three Fragment_Rank_New pages, attaches them to the
 * pager through an adapter, and then gives the titles and pager to TitleListTools.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.tools.find.dongtai.TitleListTools;
import com.garsatec.vioce.ui.adapter.ExamplePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_find2 extends BaseFragment {
    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    private List<Fragment> fragments;
    private List<String> mDataList;
    private TitleListTools titleListTools;
    private ExamplePagerAdapter mExamplePagerAdapter;

    @Override
    protected void initData() {
        setTitles();
    }


    /**
     * The titles and pages are added in the same order. Index 0 pairs the first title with the
     * page built from "1", and so on through "3".
     */
    private void setTitles() {
        fragments = new ArrayList<>();
        mDataList = new ArrayList<>();
        mDataList.add("明星榜");
        mDataList.add("富豪榜");
        mDataList.add("房间榜");
        fragments.add(Fragment_Rank_New.newInstance("1"));
        fragments.add(Fragment_Rank_New.newInstance("2"));
        fragments.add(Fragment_Rank_New.newInstance("3"));
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        mExamplePagerAdapter = new ExamplePagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mExamplePagerAdapter);//设置适配器

        // TitleListTools gets the pager only after the adapter is set, so the pager already has
        // its three pages at that point.
        titleListTools = new TitleListTools(mContext, magicIndicator, "1");
        titleListTools.setTitleRank(mDataList, mViewPager);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_find2;
    }


}
