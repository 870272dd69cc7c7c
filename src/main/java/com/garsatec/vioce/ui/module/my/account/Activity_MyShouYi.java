/*
 * Shows the earnings screen: a balance fetched from the server, four record lists in a ViewPager
 * with a tab row above it, and buttons for withdrawal and exchange. A top-up button is shown too
 * when the stored is_recharge flag is "1". The current page index pos is shared by the tab clicks
 * in doClick and the pager's page listener, and both call setTitle afterwards so the highlighted
 * tab follows the page. The balance is requested in initData and again on one event code, and the
 * reply arrives asynchronously and writes tvYE.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.AccounSY;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.VPFAdapter_order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收益
 */
public class Activity_MyShouYi extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvYE)
    TextView tvYE;  //余额
    @InjectView(R.id.tvTX)
    TextView tvTX;  //提现
    @InjectView(R.id.tvDH)
    TextView tvDH; //兑换
    @InjectView(R.id.tvSRJL)
    TextView tvSRJL;
    @InjectView(R.id.tvTXZ)
    TextView tvTXZ;
    @InjectView(R.id.tvTXJL)
    TextView tvTXJL; //提现记录
    @InjectView(R.id.tvDHJL)
    TextView tvDHJL; //兑换记录
    @InjectView(R.id.mVp)
    ViewPager mVp;
    @InjectView(R.id.tvDC)
    TextView tvDC; //代充
    @Override
    protected void receiveEvent(Event msg) {
        // 余额可能变化的事件，刷新显示
        switch (msg.getCode()) {
            // Only this code triggers a refetch. Unlike in Activity_MyIncome, the balance here
            // comes from the server and not from preferences.
            case 1048644:
                setYuE();
                break;
        }
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的收益");

        String is_recharge = SharedPreferencesTools.getSP(mContext,"sp_userinfo","is_recharge");
        // Any value other than "1" hides the top-up button.
        if (is_recharge.equals("1")){
            tvDC.setVisibility(View.VISIBLE);
        }else{
            tvDC.setVisibility(View.GONE);
        }
        setYuE();
        initFragment();
    }

    public void setYuE(){
        HashMap<String, String> map = new HashMap<>();
        // Fixed form fields: first page, type 1. HttpEncrypt packs them into the multipart body
        // sent to apiService.info.
        map.put("page","1");
        map.put("type","1"); //查下 我的收益余额
        MultipartBody body = HttpEncrypt.sendArgumentString(map,mContext);
        Call<AccounSY> call = apiService.info(body);
        // A null call means no request was made, so tvYE keeps its previous text.
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<AccounSY>() {
            @Override
            public void onResponse(Call<AccounSY> call, Response<AccounSY> response) {
                // The authorization header is stored as the app token before the status is
                // checked, so it is taken from error replies too.
                String token =response.headers().get("authorization");
                MyApplication.getThis().setToken(token);
                if (response.isSuccessful()) {
                    // A 2xx reply still carries its own result code. Only "2000" updates the
                    // balance; any other code shows the server's msg text.
                    if(response.body().code.equals("2000")){
                        tvYE.setText(response.body().data.total_money);
                    }else{
                        ToastUtil.show(response.body().msg);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");

                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<AccounSY> call, Throwable t) {
                // A network failure is dropped without a message and leaves the balance as it was.
                call.cancel();
            }
        });
    }

    private List<BaseFragment> mBaseFragment;
    private void initFragment() {
        mBaseFragment = new ArrayList<>();
        // Page order must match setTitle's tabs: 0 tvSRJL, 1 tvTXZ, 2 tvTXJL, 3 tvDHJL. The first
        // two pages use Fragment_Accoun_ShouYi0 and the last two use Fragment_Accoun_ShouYi.
        mBaseFragment.add(Fragment_Accoun_ShouYi0.newInstance("收益_今日收益"));
        mBaseFragment.add(Fragment_Accoun_ShouYi0.newInstance("收益_本周收益"));
        mBaseFragment.add(Fragment_Accoun_ShouYi.newInstance("收益_提现收益"));
        mBaseFragment.add(Fragment_Accoun_ShouYi.newInstance("收益_兑换收益"));
        setAdapter();
    }
    private void setTitle(){
        // Colours the tab for pos white and dims the rest. Any pos other than 0, 1 or 2 highlights
        // tvDHJL.
        if (pos == 0){
            tvSRJL.setTextColor(getResources().getColor(R.color.white));
            tvTXZ.setTextColor(getResources().getColor(R.color.hh_text));
            tvTXJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvDHJL.setTextColor(getResources().getColor(R.color.hh_text));
        }else if (pos == 1){
            tvSRJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvTXZ.setTextColor(getResources().getColor(R.color.white));
            tvTXJL.setTextColor(getResources().getColor(R.color.hh_text));
            tvDHJL.setTextColor(getResources().getColor(R.color.hh_text));
        }else if (pos == 2){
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
    private void setAdapter() {
        VPFAdapter_order ocpAdapter = new VPFAdapter_order(getSupportFragmentManager(), mBaseFragment);
        mVp.setAdapter(ocpAdapter);
        // pos is 0 on first setup, so the first page and its tab are shown.
        mVp.setCurrentItem(pos);
        setTitle();
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Swiping updates pos and the tab colours, keeping them in step with the clicks in
                // doClick.
                pos = position;
                mVp.setCurrentItem(pos);
                setTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Index of the page shown, 0 to 3. It is written by doClick and by onPageSelected.
     */
    private int pos = 0;
    public void doClick(View view){
        switch (view.getId()){
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvSRJL:
                // Each tab sets pos, moves the pager and recolours the tabs. setCurrentItem to a
                // different page also fires onPageSelected, which repeats the same steps.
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
                pos = 3;
                mVp.setCurrentItem(pos);
                setTitle();
                break;
            case R.id.tvDC: //代充
                startActivity(new Intent(mContext,Activity_daichong.class));
                break;
            case R.id.tvDH:
                Intent intent = new Intent(mContext, Activity_Change_Diamond.class);
                // Opens the exchange screen with type "20". Activity_MyIncome opens the same
                // screen without this extra.
                intent.putExtra("type","20");
                startActivity(intent);
                break;
            case R.id.tvTX:
                Intent tixian = new Intent(mContext, Activity_WithDrawal.class);
                // Opens withdrawal with type "3". No real-name check is made on this path, unlike
                // in Activity_MyIncome.
                tixian.putExtra("type","3");
                startActivity(tixian);
                break;
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_my_shou_yi;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
