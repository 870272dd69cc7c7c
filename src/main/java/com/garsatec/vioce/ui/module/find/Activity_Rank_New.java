/*
 * Shows three ranking lists as pages of a view pager under a title indicator, plus an includeDanMu
 * area driven by DanMuUtils. initData starts DanMuUtils and then builds the pages. Event 1048704
 * makes DanMuUtils run setDanMu again.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.DanMuUtils;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.find.dongtai.TitleListTools;
import com.garsatec.vioce.ui.adapter.ExamplePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Activity_Rank_New extends BaseActivity {
    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    @InjectView(R.id.includeDanMu)
    View includeDanMu;
    /**
     * Created in initData; the event handler skips the refresh until it exists.
     */
    private DanMuUtils danMuUtils;
    private ExamplePagerAdapter mExamplePagerAdapter;
    private List<Fragment> fragments;
    private TitleListTools titleListTools;
    private List<String> mDataList;


    @Override
    protected int initLayout() {
        return R.layout.activity_rank;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        if (event.getCode() == 1048704) {
            if (danMuUtils != null) {
                danMuUtils.setDanMu();
            }
        }
    }

    @Override
    protected void initData() {
        danMuUtils = new DanMuUtils(this, includeDanMu);
        danMuUtils.setDanMu();
        setTitles();
    }

    private void setTitles() {
        fragments = new ArrayList<>();
        mDataList = new ArrayList<>();
        // Titles and fragments are added in the same order, so the title at index i belongs to the
        // page created with the argument i + 1.
        mDataList.add("明星榜");
        mDataList.add("富豪榜");
        mDataList.add("房间榜");
        fragments.add(Fragment_Rank_New.newInstance("1"));
        fragments.add(Fragment_Rank_New.newInstance("2"));
        fragments.add(Fragment_Rank_New.newInstance("3"));

        mExamplePagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mExamplePagerAdapter);

        // TitleListTools gets the indicator and the argument "1"; setTitleRank then receives the
        // titles together with the pager.
        titleListTools = new TitleListTools(mContext, magicIndicator,"1");
        titleListTools.setTitleRank(mDataList, mViewPager);

    }


    //相关点击事件
    public void doClick(View view) {
        // Only ll_back is handled, which finishes the activity; clicks from any other view do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }


}
