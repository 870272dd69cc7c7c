/*
 * Shop screen with two pager pages, Fragment_buy_head and Fragment_buy_input, switched by swiping
 * or by tapping two tab images. setSelect swaps each tab's drawable between its selected and
 * unselected form to follow the current page. The header button opens Activity_buy_back.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class Activity_buy extends BaseActivity {
    @InjectView(R.id.tvTitle)
    public TextView tvTitle;
    @InjectView(R.id.ll_commit)
    public LinearLayout ll_commit;
    @InjectView(R.id.tv_commit)
    public TextView tv_commit;

    @InjectView(R.id.imTag1)
    public ImageView imTag1;
    @InjectView(R.id.imTag2)
    public ImageView imTag2;

    @InjectView(R.id.mVp)
    public ViewPager mVp;
    /**
     * Pages in pager order: index 0 goes with imTag1 and index 1 with imTag2.
     */
    private List<BaseFragment> mBaseFragment;


    @Override
    protected int initLayout() {
        return R.layout.activity_buy;
    }

    /**
     * Marks tab 0 before building the pager, whose starting page is also 0, so the images and the
     * page agree from the start.
     */
    @Override
    protected void initData() {
        tvTitle.setText("商城");
        ll_commit.setVisibility(View.VISIBLE);
        tv_commit.setText("背包");
        tv_commit.setTextColor(Color.WHITE);

        setSelect(0);
        initFragment();
    }

    private void initFragment() {
        mBaseFragment = new ArrayList<>();
        mBaseFragment.add(new Fragment_buy_head());
        mBaseFragment.add(new Fragment_buy_input());
        // The pages are created once in initFragment and getItem returns those instances. No
        // callbacks are set on them, so the default instantiateItem is kept.
        FragmentPagerAdapter fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mBaseFragment.get(i);
            }

            @Override
            public int getCount() {
                return mBaseFragment.size();
            }
        };
        mVp.setAdapter(fpAdapter);
        mVp.setCurrentItem(0);
        // Swipes update the tab images through setSelect; the other two callbacks do nothing.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 0 highlights the head tab, and any other value highlights the input tab. Position 1, for
     * example, gives buy_head0 and buy_input1.
     */
    private void setSelect(int id) {
        if (id == 0) {
            imTag1.setImageResource(R.drawable.buy_head1);
            imTag2.setImageResource(R.drawable.buy_input0);
        } else {
            imTag1.setImageResource(R.drawable.buy_head0);
            imTag2.setImageResource(R.drawable.buy_input1);
        }
    }


    /**
     * Tab taps set the images and the page together, so they match whichever way the page changes.
     * ll_commit opens Activity_buy_back, and unlisted ids are ignored.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.imTag1:
                setSelect(0);
                mVp.setCurrentItem(0);
                break;
            case R.id.imTag2:
                setSelect(1);
                mVp.setCurrentItem(1);
                break;
            case R.id.ll_commit:
                startActivity(new Intent(mContext, Activity_buy_back.class));
                break;
        }
    }
}
