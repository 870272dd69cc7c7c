/*
 * Shows three ranking pages built from Fragment_Rank with the arguments "1", "2" and "3" in a
 * ViewPager, under a MagicIndicator tab strip. initData builds the titles and pages in matching
 * order and wraps the pages in an adapter on the child fragment manager. It then passes the titles
 * and pager to TitleListTools through setTitleRoomRank.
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

public class Fragment_link extends BaseFragment {


    @InjectView(R.id.vPRank)
    ViewPager vPRank;
    @InjectView(R.id.mIRank)
    MagicIndicator mIRank;

    private List<Fragment> fragments;
    private TitleListTools titleListTools;
    private List<String> mDataList;
    private ExamplePagerAdapter mExamplePagerAdapter;

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        mDataList = new ArrayList<>();
        mDataList.add("贡献榜");
        mDataList.add("魅力榜");
        mDataList.add("房间榜");
        fragments.add(Fragment_Rank.newInstance("1"));
        fragments.add(Fragment_Rank.newInstance("2"));
        fragments.add(Fragment_Rank.newInstance("3"));
        mExamplePagerAdapter = new ExamplePagerAdapter(getChildFragmentManager(), fragments);

        // An offscreen limit of 2 keeps up to two pages on each side of the current one alive.
        // With three pages, all of them stay created while the user switches tabs.
        vPRank.setOffscreenPageLimit(2);
        vPRank.setAdapter(mExamplePagerAdapter);//设置适配器
        // The tools are created only after the adapter is set, so the pager they receive already
        // holds its pages.
        titleListTools = new TitleListTools(mContext, mIRank, "1");
        titleListTools.setTitleRoomRank(mDataList, vPRank);
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_link;
    }

}
