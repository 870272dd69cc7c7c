/*
 * Level screen with two tabs, wealth level and charm level, each showing a Fragment_Level page.
 * initData sets the title, then setFragment builds both fragments, a pager adapter over them and
 * the tab strip bound to that pager.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.tools.home.CategoryTabProviderLink;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class Activity_level extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.mVp)
    ViewPager mVp;
    @InjectView(R.id.mTabTitle)
    SmartTabLayout mTabTitle;

    private List<BaseFragment> items = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_level;
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的等级");
        setFragment();
    }

    private void setFragment(){
        // Titles are listed in the same order as the fragments added below, position 0 being
        // wealth and position 1 charm.
        List Bartitle=new ArrayList<String>();
        Bartitle.add("财富等级");
        Bartitle.add("魅力等级");
        // The string passed to newInstance selects the request and labels inside Fragment_Level,
        // which tests for the exact text 财富等级; any other value is treated as charm.
        items.add(Fragment_Level.newInstance("财富等级"));
        items.add(Fragment_Level.newInstance("魅力等级"));

        // The adapter reads items on each call, so the pages it shows are the fragments in the
        // list, in list order.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getCount() {
                return items.size();
            }

        };
        mVp.setAdapter(adapter);
        // Opens on the first (wealth) tab without a page animation.
        mVp.setCurrentItem(0, false);
        mTabTitle.setCustomTabView(new CategoryTabProviderLink(Bartitle,R.layout.tab_layout_2));
        mTabTitle.setViewPager(mVp);
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }
}
