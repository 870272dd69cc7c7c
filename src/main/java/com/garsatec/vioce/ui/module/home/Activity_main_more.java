/*
 * Shows the "more rooms" screen as tabbed pages. initData requests the category list with cate_id
 * "-1". When the server answers with code "2000", setView makes one Fragment_main_more per
 * category, in response order, and puts them in a pager. The tab strip is built from the same
 * chat_cate list, so tab i matches page i. A non-2000 code or a failed request only shows a toast,
 * and the pager stays empty.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ShouYeMore;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.CategoryTabProviderMore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类介绍:更多直播室
 */

public class Activity_main_more extends BaseActivity {
    @InjectView(R.id.mTabTitle)
    SmartTabLayout mTabTitle;
    @InjectView(R.id.mVp)
    ViewPager mVp;
    /**
     * Fragments for the pager in category order. setView only appends to this list, so calling it
     * twice would add each category again.
     */
    private List<BaseFragment> items = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_main_more;
    }

    @Override
    protected void initData() {
        sendHttp();
    }

    /**
     * Set only by a successful response; setView loops over it and passes it to the tab provider.
     */
    private List<ShouYeMore.DataBean.ChatCateBean> chat_cate;

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    private void sendHttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cate_id", "-1");
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        Call<ShouYeMore> call = apiService.more_room(body);
        call.enqueue(new retrofit2.Callback<ShouYeMore>() {
            @Override
            public void onResponse(Call<ShouYeMore> call, Response<ShouYeMore> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Here the code is compared as the string "2000", unlike the square screen,
                    // which compares a number.
                    if (response.body().getCode().equals("2000")) {
                        chat_cate = response.body().getData().getChat_cate();
                        setView();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<ShouYeMore> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }

    private void setView() {
        for (ShouYeMore.DataBean.ChatCateBean chatCateBean : chat_cate) {
            Fragment_main_more fragment_main_more = Fragment_main_more.newInstance(chatCateBean.getId());
            items.add(fragment_main_more);
        }
        // The adapter reads items directly. getCount is items.size(), and position i returns the
        // fragment built for chat_cate entry i.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int mPosition) {
                return items.get(mPosition);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        };
        mVp.setAdapter(mAdapter);
        // Opens on the first category without a scroll animation.
        mVp.setCurrentItem(0, false);
        // The provider gets the same chat_cate list, so tab labels follow the pages' order.
        // setViewPager then links tab taps and page swipes.
        mTabTitle.setCustomTabView(new CategoryTabProviderMore(chat_cate, R.layout.tab_layout_2));
        mTabTitle.setViewPager(mVp);
    }
}
