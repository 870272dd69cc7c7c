/*
 * Shows the cached diamond balance and a three-page ViewPager of Fragment_Accoun lists created
 * with diamond type strings. initData shows or hides the gift entry by a stored flag, fills the
 * balance, sets click listeners and then builds the pager. pos is the selected page. Tab clicks
 * and swipes write it, and setTitle reads it to colour the chosen tab white and the other two
 * hh_text. tvCZ and tvZS open activities, and event 1048644 re-reads the balance.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.adapter.VPFAdapter_order;

import java.util.ArrayList;
import java.util.List;

public class Fragment_diamond extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.tvYE)
    TextView tvYE;
    @InjectView(R.id.tvCZ)
    TextView tvCZ;
    @InjectView(R.id.tvZS)
    TextView tvZS;
    @InjectView(R.id.tvCZJL)
    TextView tvCZJL;
    @InjectView(R.id.tvSLJL)
    TextView tvSLJL;
    @InjectView(R.id.tvXFJL)
    TextView tvXFJL;
    @InjectView(R.id.mVp)
    ViewPager mVp;
    /**
     * Pages are held in tab order. Index 0, 1 and 2 match tvCZJL, tvSLJL and tvXFJL in both
     * setTitle and onClick.
     */
    private List<BaseFragment> mBaseFragment;
    /**
     * Selected page index, from 0 to 2. It is kept equal to mVp's current item so setTitle
     * highlights the matching tab.
     */
    private int pos=0;
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Event 1048644 only refreshes the balance text from SharedPreferences.
            case 1048644:
                setYuE();
                break;
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.fragment_diamond;
    }

    @Override
    protected void initData() {
        // The gift entry tvZS shows only when the stored is_give value is "1". Any other value
        // hides it, so its click case cannot be reached.
        if(SharedPreferencesTools.getSP(mContext,"sp_userinfo","is_give").equals("1")){
            tvZS.setVisibility(View.VISIBLE);
        }else{
            tvZS.setVisibility(View.GONE);
        }
        setYuE();
        setListener();
        initFragment();
    }

    public void setYuE() {
        // The balance comes from the cached diamond_money value, not from a request, so it shows
        // whatever was last stored.
        String diamond_money = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "diamond_money");
        tvYE.setText(diamond_money);
    }

    private void initFragment(){
        mBaseFragment = new ArrayList<>();
        mBaseFragment.add(Fragment_Accoun.newInstance("钻石_充值"));
        mBaseFragment.add(Fragment_Accoun.newInstance("钻石_送礼"));
        mBaseFragment.add(Fragment_Accoun.newInstance("钻石_消费"));
        setAdapter();
    }
    private void setTitle(){
        // Only pos 0, 1 and 2 are handled. Any other value leaves the colours as they were.
        if(pos == 0){
            tvCZJL.setTextColor(getResources().getColor(R.color.white));
            tvSLJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvXFJL.setTextColor(getResources().getColor(R.color.hh_text));
        }else if(pos == 1){
            tvCZJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvSLJL.setTextColor(getResources().getColor(R.color.white));
            tvXFJL.setTextColor(getResources().getColor(R.color.hh_text));
        }else if(pos == 2){
            tvCZJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvSLJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvXFJL.setTextColor(getResources().getColor(R.color.white));
        }
    }
    private void setAdapter(){
        // getChildFragmentManager makes the pages children of this fragment rather than of the
        // activity.
        VPFAdapter_order mAdapter = new VPFAdapter_order(getChildFragmentManager(), mBaseFragment);
        mVp.setAdapter(mAdapter);
        // The first tab is highlighted directly here, because the page listener below is not
        // attached yet.
        mVp.setCurrentItem(pos);
        setTitle();
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes write pos, so later clicks and setTitle see the shown page. For example,
                // a swipe to page 2 turns tvXFJL white. setCurrentItem with the page already shown
                // does not move the pager.
                pos = position;
                mVp.setCurrentItem(pos);
                setTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setListener() {
        tvCZ.setOnClickListener(this);
        tvZS.setOnClickListener(this);
        tvCZJL.setOnClickListener(this);
        tvSLJL.setOnClickListener(this);
        tvXFJL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tvCZ and tvZS start activities. The three record tabs set pos to 0, 1 or 2 and move the
        // pager.
        switch (v.getId()) {
            case R.id.tvCZ:
                startActivity(new Intent(mContext,Activity_Recharge_Diamond.class));
                break;
            case R.id.tvZS:
                startActivity(new Intent(mContext,Activity_zhensong.class));
                break;
            case R.id.tvCZJL:
                pos = 0;
                // When the page actually changes, setCurrentItem also fires onPageSelected. That
                // repeats the same pos and colour update with the same result.
                mVp.setCurrentItem(pos);
                setTitle();
                break;
            case R.id.tvSLJL:
                pos = 1;
                mVp.setCurrentItem(pos);
                setTitle();
                break;
            case R.id.tvXFJL:
                pos = 2;
                mVp.setCurrentItem(pos);
                setTitle();
                break;
        }
    }
}
