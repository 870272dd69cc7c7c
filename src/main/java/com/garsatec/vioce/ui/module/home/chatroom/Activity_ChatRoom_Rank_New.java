/*
 * Shows a room's two ranking lists as swipeable pages under a tab indicator. initData reads the
 * room id from the launching intent and builds one Fragment_ChatRoom_Rank per list. It puts both
 * pages in an ExamplePagerAdapter on the pager, then hands the titles and the pager to
 * TitleListTools to drive the indicator. initLayout supplies the layout these views are bound
 * from.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.find.dongtai.TitleListTools;
import com.garsatec.vioce.ui.adapter.ExamplePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Activity_ChatRoom_Rank_New extends BaseActivity {

    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @InjectView(R.id.iv_bg)
    ImageView iv_bg;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    private ExamplePagerAdapter mExamplePagerAdapter;
    private TitleListTools titleListTools;
    private List<Fragment> fragments;
    private List<String> mDataList;
    private String room_id;
    @Override
    protected void initData() {
        setTitles();
    }

    /**
     * Titles and fragments are added in the same order, so title 0 matches the type "1" page and
     * title 1 the type "2" page. room_id is passed on unchanged to both pages, including when the
     * intent lacks the extra.
     */
    private void setTitles() {
        room_id = getIntent().getStringExtra("room_id");
        fragments=new ArrayList<>();
        mDataList = new ArrayList<String>();
        mDataList.add("贡献榜");
        mDataList.add("魅力榜");
        fragments.add(new Fragment_ChatRoom_Rank().newInstance("1",room_id));;
        fragments.add(new Fragment_ChatRoom_Rank().newInstance("2",room_id));
        mExamplePagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mExamplePagerAdapter);
        titleListTools=new TitleListTools(mContext,magicIndicator,"1");
        titleListTools.setTitleRoomRank(mDataList,mViewPager);

    }
    /**
     * Only the back control is handled; any other id falls through and does nothing.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room_rank_new;
    }
}
