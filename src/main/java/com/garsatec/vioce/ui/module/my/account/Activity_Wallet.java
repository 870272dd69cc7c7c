/*
 * Wallet screen with two swipeable tabs holding a diamond fragment and an income fragment.
 * initData builds the pager and tab strip through setView, then posts event 1048578 on the event
 * bus. Tab titles and fragments come from two lists filled in matching order, so index i of one
 * pairs with index i of the other.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.home.xinglin.CategoryTabProviderWallet;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class Activity_Wallet extends BaseActivity {
    @InjectView(R.id.mTabTitle)
    SmartTabLayout mTabTitle;
    @InjectView(R.id.mVp)
    ViewPager mVp;

    /**
     * Fragments in tab order, kept in the activity and handed to the pager adapter by index.
     */
    private List<BaseFragment> items = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData() {
        setView();
        // Posted after setView has created the fragments. Activity_WithDrawal and
        // Activity_Recharge_Diamond post the same code after a successful payment or withdrawal.
        EventBusUtil.sendEvent(new Event(1048578));
    }

    /**
     * Adds titles and fragments in the same order, sets the adapter on the pager, and then binds
     * the tab strip to it. Each tab is drawn from tab_layout_2 with its title.
     */
    private void setView() {
        List<String> list = new ArrayList<>();
        list.add("我的钻石");
        list.add("我的收入");
        items.add(new Fragment_diamond());
        items.add(new Fragment_income());

        FragmentPagerAdapter Adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return items.get(i);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        };
        mVp.setAdapter(Adapter);
        mVp.setCurrentItem(0, false);
        mTabTitle.setCustomTabView(new CategoryTabProviderWallet(list, R.layout.tab_layout_2));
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
