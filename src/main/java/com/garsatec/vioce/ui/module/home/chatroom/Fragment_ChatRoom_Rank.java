/*
 * Shows one ranking type for one room as five period pages. newInstance packs the type and room id
 * into arguments, and initData reads them back. setView builds one Fragment_ChatRoom_Rank_Son per
 * period and pages them with a child-fragment adapter under a SmartTabLayout strip. upData
 * forwards a refresh to every page.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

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

public class Fragment_ChatRoom_Rank extends BaseFragment {
    @InjectView(R.id.mLinkVp)
    ViewPager mLinkVp;
    @InjectView(R.id.mLinkTabTitle)
    SmartTabLayout mLinkTabTitle;

    private String type = ""; //排行榜 1贡献榜 2魅力榜
    private String roomId = "";
    /**
     * Filled once by setView; the adapter reads it by position, so its order must match texts.
     */
    private List<Fragment_ChatRoom_Rank_Son> items = new ArrayList();

    public static Fragment_ChatRoom_Rank newInstance(String type, String roomId) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("roomId", roomId);
        Fragment_ChatRoom_Rank fragment = new Fragment_ChatRoom_Rank();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments, type and roomId keep their empty-string defaults.
        if (bundle != null) {
            type = bundle.getString("type");
            roomId = bundle.getString("roomId");
        }
        setView();
    }

    private void setView() {
        List<String> texts = new ArrayList();
        texts.add("小时榜");
        texts.add("日榜");
        texts.add("周榜");
        texts.add("月榜");
        texts.add("总榜");
        // Period codes "1" to "5" follow the order of texts, so position 1 holds period "2" under
        // the second title.
        items.add(Fragment_ChatRoom_Rank_Son.newInstance(type, roomId, "1"));
        items.add(Fragment_ChatRoom_Rank_Son.newInstance(type, roomId, "2"));
        items.add(Fragment_ChatRoom_Rank_Son.newInstance(type, roomId, "3"));
        items.add(Fragment_ChatRoom_Rank_Son.newInstance(type, roomId, "4"));
        items.add(Fragment_ChatRoom_Rank_Son.newInstance(type, roomId, "5"));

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
        // Opens on position 1 (period "2") without a scroll animation, instead of the first page.
        mLinkVp.setCurrentItem(1, false);
        mLinkTabTitle.setCustomTabView(new CategoryTabProviderLink(texts, R.layout.tab_layout_3));
        mLinkTabTitle.setViewPager(mLinkVp);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat_room_rank;
    }


    public void upData() {
        // Calls upData on each built page; before initData runs, items is empty and this does
        // nothing.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).upData();
        }
    }
}
