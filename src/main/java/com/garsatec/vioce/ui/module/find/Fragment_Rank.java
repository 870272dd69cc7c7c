/*
 * Builds a four-tab ranking screen for one type string. initData reads the type from the arguments
 * and calls setView. setView gives each of four Fragment_Rank_Son pages that type plus its own
 * period code and shows the pages in a ViewPager under a SmartTabLayout. setView needs the
 * injected views to be bound already. upData passes a refresh on to every page.
 */
package com.garsatec.vioce.ui.module.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.tools.home.CategoryTabProviderLink;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Rank extends BaseFragment {
    @InjectView(R.id.mLinkVp)
    ViewPager mLinkVp;
    @InjectView(R.id.mLinkTabTitle)
    SmartTabLayout mLinkTabTitle;

    /**
     * Stays empty when no arguments were set and is passed unchanged to every page.
     */
    private String type = "";
    /**
     * Filled by setView in tab order, so index n pairs with the nth label in setView's list.
     */
    private List<Fragment_Rank_Son> items = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat_room_rank;
    }

    public static Fragment_Rank newInstance(String type) {
        Bundle arg = new Bundle();
        arg.putString("type", type);
        Fragment_Rank f = new Fragment_Rank();
        f.setArguments(arg);
        return f;
    }

    @Override
    protected void initData() {
        Bundle arg = getArguments();
        if (arg != null) {
            type = arg.getString("type");
        }
        setView();
    }

    private void setView() {
        List<String> list = new ArrayList<>();
        list.add("日榜");
        list.add("周榜");
        list.add("月榜");
        list.add("总榜");

        // Codes pair with labels by position: the first label gets "2" and the last gets "5".
        items.add(Fragment_Rank_Son.newInstance(type, "2"));
        items.add(Fragment_Rank_Son.newInstance(type, "3"));
        items.add(Fragment_Rank_Son.newInstance(type, "4"));
        items.add(Fragment_Rank_Son.newInstance(type, "5"));

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        };
        mLinkVp.setAdapter(adapter);
        // Opens on the second tab (index 1, code "3") with no scroll animation.
        mLinkVp.setCurrentItem(1, false);
        mLinkTabTitle.setCustomTabView(new CategoryTabProviderLink(list, R.layout.tab_layout_3));
        // Bound after the adapter is set so the tab strip can build one tab for each page.
        mLinkTabTitle.setViewPager(mLinkVp);
    }

    /**
     * Calls upData on each page in the list, shown or not.
     */
    public void upData() {
        for (int j = 0; j < items.size(); j++) {
            items.get(j).upData();
        }
    }


}
