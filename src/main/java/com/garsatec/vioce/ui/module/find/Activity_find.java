/*
 * Shows a two-tab feed, one pager page per title under a title indicator, and lets the user open
 * the publish screen or leave. setTitle builds the pages and hooks up the indicator through
 * TitleListTools. setListener attaches the publish and back clicks, and onDestroy closes
 * TitleListTools.
 */
package com.garsatec.vioce.ui.module.find;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.find.dongtai.TitleListTools;
import com.garsatec.vioce.ui.adapter.ExamplePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Activity_find extends BaseActivity {
    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    @InjectView(R.id.imPublish)
    ImageView imPublish;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;

    private TitleListTools titleListTools;
    private List<String> mDataList;
    private List<Fragment> fragments;
    private ExamplePagerAdapter mExamplePagerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_find;
    }

    @Override
    protected void initData() {
        setTitle();
        setListener();
    }

    private void setTitle() {
        mDataList = new ArrayList<>();
        fragments = new ArrayList<>();

        // Titles and fragments share the same order: the first title goes with Fragment_Find_Hot,
        // the second with Fragment_Find_Attention.
        mDataList.add("热门");
        mDataList.add("关注");
        fragments.add(new Fragment_Find_Hot("1"));
        fragments.add(new Fragment_Find_Attention("2"));

        mExamplePagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mExamplePagerAdapter);

        // The argument here is "0", while the ranking screen passes "1" to the same constructor.
        titleListTools = new TitleListTools(mContext, magicIndicator,"0");
        titleListTools.setTitleFindList(mDataList, mViewPager);
    }

    private void setListener() {
        imPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Activity_FindPublish.class);
                startActivity(intent);
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // titleListTools is only set in setTitle, so the null check covers a destroy that happens
        // before setTitle ran.
        if (titleListTools != null) {
            titleListTools.closeTool();
        }
    }

    /**
     * For the imPublish id this opens the publish screen, the same action as the listener set in
     * setListener; other ids are ignored.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.imPublish:
                Intent intent = new Intent(mContext, Activity_FindPublish.class);
                startActivity(intent);
                break;
        }
    }
}
