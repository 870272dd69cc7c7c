/*
 * Shows the user's income screen: a balance read from shared preferences under "sp_userinfo",
 * buttons for withdrawal and exchange, and a drop-down that picks one of four record lists.
 * initData fills in the title and balance, builds the list fragments, then shows the first one
 * through click(0). initFragment has to run first because click reads mFragments. The selected
 * index is kept in position and the visible fragment in mFragment, and switchFrament adds each
 * fragment once and afterwards only hides and shows it. Events with either of two codes reread the
 * stored balance.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.garsatec.vioce.tools.common.IdentificationTools;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收入
 */
public class Activity_MyIncome extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvTiXian)
    TextView tvTiXian;
    @InjectView(R.id.tvDuiHuan)
    TextView tvDuiHuan;
    @InjectView(R.id.yue)
    TextView yue;
    @InjectView(R.id.tvSelectName)
    TextView tvSelectName;
    @InjectView(R.id.llSelect)
    LinearLayout llSelect;
    /**
     * Last balance string read by setYue. The tvDuiHuan branch parses this cached value, so that
     * check depends on setYue having run.
     */
    private String wages_money;
    @Override
    protected void receiveEvent(Event msg) {
        // 余额可能变化的事件，刷新显示
        switch (msg.getCode()) {
            // Both event codes take the same path: the balance is reread from preferences, not
            // fetched from the server.
            case 1048644:
                setYue();
                break;
            case 1048728:
                setYue();
                break;
        }
    }

    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收入");
        setYue();
        initFragment();
        click(0);
    }


    public void setYue(){
        // The stored value is shown as is, with no formatting, so "12.3" appears as "12.3元".
        wages_money = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "wages_money");
        yue.setText(wages_money+"元");
    }
    private List<BaseFragment> mFragments;
    private void initFragment() {
        mFragments = new ArrayList<>();
        // Lists restored after a rotation are removed, so the new ones are not added over them.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) restored.remove(f);
        }
        // commitNow applies the removals at once, so they are done before click(0) adds a new
        // fragment into R.id.fl.
        restored.commitNow();
        // Indexes here match click's positions 0 to 3 and setChangeView's labels. Positions 0 and
        // 1 are both built with the same argument string.
        mFragments.add(Fragment_Accoun.newInstance("收入_收入"));
        mFragments.add(Fragment_Accoun.newInstance("收入_收入"));
        mFragments.add(Fragment_Accoun.newInstance("收入_提现记录"));
        mFragments.add(Fragment_Accoun.newInstance("收入_兑换记录"));
    }

    public void doClick(View view){
        switch (view.getId()){
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvTiXian:   //提现
                //判断是否实名认证
                String iscredit = SharedPreferencesTools.getSP(mContext,"sp_userinfo","is_real");
                // Only a verified user (is_real "1") opens the withdrawal screen. Any other value
                // goes to IdentificationTools.sendSMHttp instead.
                if(iscredit.equals("1")|| iscredit.equals("4")){
                    startActivity(new Intent(mContext, Activity_WithDrawal.class));
                }else{
                    IdentificationTools.sendSMHttp(this,null);
                }
                break;
            case R.id.tvDuiHuan:  //兑换
                // Uses the balance cached by the last setYue, not a fresh read.
                if (wages_money == null || wages_money.equals("")){
                    ToastUtil.show("收入格式错误");
                    return;
                }
                double duihuan = Double.parseDouble(wages_money);
                // Example: a stored "0.5" parses to 0.5 and shows the minimum toast; "12.30"
                // parses to 12.3 and goes on to the bound-phone check.
                if (duihuan >= 1){
                    String phone = SharedPreferencesTools.getSP(mContext,"sp_userinfo","phone");
                    if (phone.equals("")){
                        ToastUtil.show("请先绑定手机号");
                    }else{
                        startActivity(new Intent(mContext, Activity_Change_Diamond.class));
                    }
                }else{
                    ToastUtil.show("1元起兑哦!");
                }
                break;
            case R.id.rlClickSelect://切换
                // Toggles the drop-down. Picking an entry below also closes it, through click.
                if(llSelect.getVisibility() == View.VISIBLE){
                    llSelect.setVisibility(View.GONE);
                }else{
                    llSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvAll:
                click(0);
                break;
            case R.id.tvSR:
                click(1);
                break;
            case R.id.tvTX:
                click(2);
                break;
            case R.id.tvDH:
                click(3);
                break;
        }
    }
    /**
     *  收起选择栏，更新选中名称并切换到对应的fragment
     *
     */
    private void click(int pos) {
        llSelect.setVisibility(View.GONE);
        setChangeView(pos);
        // position must be set before getFragment, which reads it. mFragment is still the old
        // fragment at this point, so it becomes the one that is hidden.
        position = pos;
        BaseFragment to = getFragment();
        switchFrament(mFragment, to);
    }
    private void setChangeView(int pos) {
        // Any pos outside 0 to 3 leaves the label unchanged.
        if (pos==0){
            tvSelectName.setText("全部");
        }else if (pos==1){
            tvSelectName.setText("入账");
        }else if (pos==2){
            tvSelectName.setText("提现");
        }else if (pos==3){
            tvSelectName.setText("兑换橙豆");
        }
    }

    /**
     * Index into mFragments of the chosen list, written only by click.
     */
    private int position;// 位置
    /**
     * Fragment currently shown in R.id.fl, null until the first click. switchFrament replaces it.
     */
    private Fragment mFragment;
    private BaseFragment getFragment() {
        return mFragments.get(position);
    }
    private void switchFrament(Fragment from, Fragment to) {
        // Picking the entry already shown does nothing. The first call, from initData, has from
        // null, so it only adds list 0.
        if (from != to) {
            mFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 先判断是否被add过
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    // A fragment is added the first time it is selected and stays in the manager
                    // afterwards, so later selections take the show branch.
                    transaction.add(R.id.fl, to).commit();
                }
            } else {
                // 隐藏当前的fragment，显示下一个
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    transaction.show(to).commit();
                }
            }
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_my_income;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
