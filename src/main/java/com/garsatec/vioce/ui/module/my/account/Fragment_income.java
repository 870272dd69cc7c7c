/*
 * Shows the cached wages balance and a four-page ViewPager of Fragment_Accoun lists created with
 * income type strings. initData shows or hides tvDC by the is_recharge flag, fills the balance,
 * sets click listeners and builds the pager. pos is the selected page. Tab clicks and swipes write
 * it, and setTitle reads it to colour the chosen tab white and the other three hh_text. tvTX, tvDH
 * and tvDC open activities, and event 1048644 re-reads the balance.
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

public class Fragment_income extends BaseFragment implements View.OnClickListener {
    /**
     * Pages are held in tab order: 0 is tvSRJL, 1 is tvTXZ, 2 is tvTXJL and 3 is tvDHJL.
     */
    private List<BaseFragment> mBaseFragment;
    @InjectView(R.id.tvYE)
    TextView tvYE;
    @InjectView(R.id.tvTX)
    TextView tvTX;
    @InjectView(R.id.tvDH)
    TextView tvDH;
    @InjectView(R.id.tvSRJL)
    TextView tvSRJL;
    @InjectView(R.id.tvTXZ)
    TextView tvTXZ;
    @InjectView(R.id.tvTXJL)
    TextView tvTXJL;
    @InjectView(R.id.tvDHJL)
    TextView tvDHJL;
    @InjectView(R.id.mVp)
    ViewPager mVp;
    /**
     * Selected page index, from 0 to 3. It is kept equal to mVp's current item.
     */
    private int pos = 0;
    @InjectView(R.id.tvDC)
    TextView tvDC;
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Event 1048644 re-reads wages_money so the balance matches the latest stored value.
            case 1048644:
                setYuE();
                break;
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.fragment_income;
    }

    @Override
    protected void initData() {
        // tvDC is visible only when is_recharge is stored as "1". Any other value hides it, so its
        // click case cannot be reached.
        if(SharedPreferencesTools.getSP(mContext,"sp_userinfo","is_recharge").equals("1")){
            tvDC.setVisibility(View.VISIBLE);
        }else{
            tvDC.setVisibility(View.GONE);
        }
        setYuE();
        setListener();
        initFragment();
    }

    public void setYuE() {
        // Shows the cached wages_money string as stored, with no formatting and no request.
        String wages_money = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "wages_money");
        tvYE.setText(wages_money);
    }

    private void setListener() {
        tvTX.setOnClickListener(this);
        tvDH.setOnClickListener(this);
        tvSRJL.setOnClickListener(this);
        tvTXZ.setOnClickListener(this);
        tvTXJL.setOnClickListener(this);
        tvDHJL.setOnClickListener(this);
        // tvYE is the only bound TextView without a listener, because it only displays the
        // balance.
        tvDC.setOnClickListener(this);
    }
    private void initFragment(){
        mBaseFragment = new ArrayList<>();
        // The order here fixes which page index each tab selects in onClick.
        mBaseFragment.add(Fragment_Accoun.newInstance("收入_收入"));
        mBaseFragment.add(Fragment_Accoun.newInstance("收入_提现中"));
        mBaseFragment.add(Fragment_Accoun.newInstance("收入_提现记录"));
        mBaseFragment.add(Fragment_Accoun.newInstance("收入_兑换记录"));
        setAdapter();
    }
    private void setTitle(){
        // The last branch is a plain else, so any pos other than 0, 1 or 2 highlights tvDHJL. Pos
        // 3 from the tvDHJL tab is the intended case.
        if(pos == 0){
            tvSRJL.setTextColor(getResources().getColor(R.color.white));
            tvTXZ.setTextColor(getResources().getColor(R.color.hh_text));
            tvTXJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvDHJL.setTextColor(getResources().getColor(R.color.hh_text));

        }else if(pos == 1){
            tvSRJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvTXZ.setTextColor(getResources().getColor(R.color.white));
            tvTXJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvDHJL.setTextColor(getResources().getColor(R.color.hh_text));
        }else if(pos == 2){
            tvSRJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvTXZ.setTextColor(getResources().getColor(R.color.hh_text));
            tvTXJL.setTextColor(getResources().getColor(R.color.white));
            tvDHJL.setTextColor(getResources().getColor(R.color.hh_text));
        }else{
            tvSRJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvTXZ.setTextColor(getResources().getColor(R.color.hh_text));
            tvTXJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvDHJL.setTextColor(getResources().getColor(R.color.white));
        }
    }
    private void setAdapter(){
        // VPFAdapter_order receives the list built in initFragment. The child fragment manager
        // keeps the pages owned by this fragment.
        VPFAdapter_order mAdapter = new VPFAdapter_order(getChildFragmentManager(), mBaseFragment);
        mVp.setAdapter(mAdapter);
        // The initial tab is highlighted directly here, since the listener added below is not
        // attached yet.
        mVp.setCurrentItem(pos);
        setTitle();
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe to page 2 sets pos to 2, and setTitle turns tvTXJL white. setCurrentItem
                // with the page already shown does not move the pager.
                pos = position;
                mVp.setCurrentItem(pos);
                setTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Three action views start activities. The four record tabs set pos and move the pager.
        // When the page changes, this also fires onPageSelected, which repeats the same update.
        switch (v.getId()) {
            case R.id.tvTX:
                startActivity(new Intent(mContext,Activity_WithDrawal.class));
                break;
            case R.id.tvDH:
                startActivity(new Intent(mContext,Activity_Change_Diamond.class));
                break;
            case R.id.tvDC:
                startActivity(new Intent(mContext,Activity_daichong.class));
                break;
            case R.id.tvSRJL:
                pos = 0;
                mVp.setCurrentItem(pos);
                setTitle();
                break;
            case R.id.tvTXZ:
                pos = 1;
                mVp.setCurrentItem(pos);
                setTitle();
                break;
            case R.id.tvTXJL:
                pos = 2;
                mVp.setCurrentItem(pos);
                setTitle();
                break;
            case R.id.tvDHJL:
                // Pos 3 falls through to setTitle's else branch, which highlights tvDHJL.
                pos = 3;
                mVp.setCurrentItem(pos);
                setTitle();
                break;
        }
    }
}
