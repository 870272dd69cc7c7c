/*
 * A diamond screen that shows the stored "diamond_money" balance and a record list with three
 * filters. The balance is read from preferences at start and again whenever event 1048644 or
 * 1048728 arrives. Three Fragment_Accoun instances are created once, and a drop-down picks which
 * one is shown. click(position) hides the drop-down, updates the label and swaps fragments by
 * hiding and showing them, so each fragment is added only once and keeps its state. tvButton opens
 * Activity_Recharge_Diamond.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import java.util.ArrayList;
import java.util.List;

public class Activity_MyDiamond extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvButton)
    TextView tvButton;
    @InjectView(R.id.yue)
    TextView yue;
    @InjectView(R.id.llSelect)
    LinearLayout llSelect;
    @InjectView(R.id.rlClickSelect)
    RelativeLayout rlClickSelect;
    @InjectView(R.id.tvSelectName)
    TextView tvSelectName;
    private String diamond_money;
    /**
     * An index into mFragments. It must be set before getFragment reads it, which click
     * guarantees.
     */
    private int position;
    /**
     * The fragment currently shown. It is null until the first click, so the first switch hides
     * nothing.
     */
    private Fragment mFragment;
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    @Override
    protected void receiveEvent(Event event) {
        // Both codes re-read the balance from preferences, so the label changes only if the stored
        // value was updated before the event arrived. Any other code is ignored.
        switch (event.getCode()) {
            case 1048644:  //刷新钻石数
                setYue();
                break;
            case 1048728:  //刷新钻石数
                setYue();
                break;
            default:
                break;
        }
    }
    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的橙豆");
        // initFragment must run before click(0), because click reads mFragments through
        // getFragment.
        setYue();
        initFragment();
        click(0);
    }
    public void setYue(){
        diamond_money=SharedPreferencesTools.getSP(mContext,"sp_userinfo","diamond_money");
        yue.setText(diamond_money);
    }
    private void initFragment(){
        mFragments = new ArrayList<>();
        // List order sets the indices 0, 1 and 2 used by click and by the labels in setChangeView.
        mFragments.add(Fragment_Accoun.newInstance("钻石_消费"));   //全部
        mFragments.add(Fragment_Accoun.newInstance("钻石_充值"));  //充值
        mFragments.add(Fragment_Accoun.newInstance("钻石_送礼"));  //支出
    }
    private List<BaseFragment> mFragments;
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvButton:
                startActivity(new Intent(mContext,Activity_Recharge_Diamond.class));
                break;
            case R.id.rlClickSelect:
                // The drop-down toggles between visible and gone. Choosing any filter also hides
                // it.
                if(llSelect.getVisibility()==View.VISIBLE){
                    llSelect.setVisibility(View.GONE);
                }else {
                    llSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvAll://全部
                click(0);
                break;
            case R.id.tvRecharge://充值
                click(1);
                break;
            case R.id.tvPay://支出
                click(2);
                break;
            default:
                break;
        }
    }
    /**
     * The order matters: position is stored before getFragment reads it, and the switch starts
     * from mFragment. For example, click(2) shows the third label and the third fragment.
     */
    private void click(int position){
        llSelect.setVisibility(View.GONE);
        setChangeView(position);
        this.position=position;
        BaseFragment to = getFragment();
        switchFrament(mFragment,to);
    }
    /**
     * Positions outside 0 to 2 leave the label unchanged, and getFragment would then throw an
     * IndexOutOfBoundsException.
     */
    private void setChangeView(int position){
        if(position==0){
            tvSelectName.setText("全部");
        }else if(position==1) {
            tvSelectName.setText("充值");
        }else if(position==2) {
            tvSelectName.setText("支出");
        }
    }
    private BaseFragment getFragment(){
        return mFragments.get(position);
    }
    /**
     * 切换Fragment
     */
    private void switchFrament(Fragment from, Fragment to) {
        // Choosing the filter already shown does nothing. Otherwise the old fragment is hidden and
        // the new one is either added to R.id.fl on first use or shown again. For example, 0 → 1 →
        // 0 adds 0, then hides 0 and adds 1, then hides 1 and shows 0.
        if (from != to) {
            this.mFragment = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                if (from != null) {
                    ft.hide(from); // 隐藏当前的fragment
                }
                if (to != null) {
                    ft.add(R.id.fl, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                if (from != null) {
                    ft.hide(from); // 隐藏当前的fragment
                }
                if (to != null) {
                    ft.show(to).commit(); // 隐藏当前的fragment，显示下一个
                }
            }
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_my_diamond;
    }
}
