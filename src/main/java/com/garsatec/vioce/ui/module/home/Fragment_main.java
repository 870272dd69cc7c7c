/*
 * Builds the home screen from two requests sent by initData: index with cate_id "-1" fills the
 * banner and the category tabs, and home_list fills a horizontal list that scrolls by itself. The
 * first successful index response creates one Fragment_main_child per category in mVp, linked to
 * the mTabTitle tabs. Later index responses only refresh the banner. A pull-to-refresh reloads the
 * selected page through Observer.update and sends both requests again. Auto-scroll runs from a
 * task in scrollTime that posts message 1001 to mHandler, which moves rv_radio. onDestroyView
 * resets the page list and the first-data flag so a new view builds its pages again, and onDestroy
 * stops the timer.
 */
package com.garsatec.vioce.ui.module.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.HomeList;
import com.garsatec.vioce.entity.ShouYe;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.msg.tools.ScheduledThreadPoolTime;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.AppVersionTools;
import com.garsatec.vioce.tools.home.CategoryTabProvider;
import com.garsatec.vioce.tools.home.NoPlaceHolderImageLoader;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.Adapter_sq;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_main extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.llSearch)
    LinearLayout llSearch;
    @InjectView(R.id.imRoom)
    ImageView imRoom;
    @InjectView(R.id.mRefresh)
    SmartRefreshLayout mRefresh;
    @InjectView(R.id.mVp)
    ViewPager mVp;
    @InjectView(R.id.mAppbar)
    AppBarLayout mAppbar;
    @InjectView(R.id.mBanner)
    Banner mBanner;
    @InjectView(R.id.mTabTitle)
    SmartTabLayout mTabTitle;
    @InjectView(R.id.tvMore)
    TextView tvMore;
    @InjectView(R.id.imSquare)
    ImageView imSquare;
    @InjectView(R.id.rv_radio)
    RecyclerView rv_radio;
    @InjectView(R.id.flSquare)
    FrameLayout flSquare;
    @InjectView(R.id.llSquare)
    LinearLayout llSquare;
    /**
     * Latest index payload. setBanner and setFragment read it without a null check, so setView
     * must only run after a successful response has assigned it.
     */
    private ShouYe.DataBean data;
    private Adapter_sq adapter_sq;
    private List<HomeList.DataBean> dataGB;
    /**
     * Index of the page selected in mVp, set by the page-change listener. The refresh listener
     * uses it to pick which child page to reload.
     */
    private int vpIndex = 0;
    /**
     * Pages of mVp, one per category in response order. The pager adapter reads this list
     * directly, so it changes only when built in setFragment and when cleared in onDestroyView.
     */
    private List<BaseFragment> items = new ArrayList<>();
    private final ScheduledThreadPoolTime scrollTime = new ScheduledThreadPoolTime();

    @Override
    protected int initLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Any other code is ignored. A match re-runs the whole of initData, including listener
        // setup, both requests and the version check.
        if (event.getCode() == 1048600) {
            initData();
        }
    }

    @Override
    protected void initData() {
        setListener();
        sendHttp();
        sendHttpGB();
        //在首页做出提示是否有新的版本
        AppVersionTools.checkAppVersion(mContext);
    }

    /**
     * Returns on null or empty data, so an empty response leaves the previous list in place. The
     * scroll timer is created only on the first call; a new list view also gets a layout manager.
     * Later calls put an adapter on the answer's new list and jump back to the start.
     */
    private void setGB() {
        if (dataGB == null || dataGB.size() == 0) return;
        if (adapter_sq != null) {
            if (rv_radio.getLayoutManager() == null)
                rv_radio.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            // A later answer gets a new adapter over the new list. Passing false to swapAdapter
            // asks RecyclerView not to remove and recycle its current views at once.
            rv_radio.swapAdapter(adapter_sq = new Adapter_sq(mContext, dataGB), false);
            rv_radio.scrollToPosition(0);
            return;
        }
        rv_radio.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        adapter_sq = new Adapter_sq(mContext, dataGB);
        rv_radio.setAdapter(adapter_sq);
        // The task only posts message 1001. The scroll itself happens in mHandler, on the thread
        // whose Looper the Handler was created with.
        scrollTime.setData(0, 30, () -> {
            Message message = Message.obtain();
            message.what = 1001;
            mHandler.sendMessage(message);
        });
    }

    /**
     * 判断RecyclerView是否滚动到底部。
     *
     * @param recyclerView
     * @return true是滚动到底部。
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        // The cast requires a LinearLayoutManager or a subclass of it. Any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        // Example: with 10 items, the last visible position at 9 and the list idle, the result is
        // true. While it is still flinging, the result is false. An empty list has no visible
        // children, so the result is false.
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 广播
     */
    private void sendHttpGB() {
        Map<String, String> map = new HashMap<>();
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.home_list(multipartBody).enqueue(new Callback<HomeList>() {
            @Override
            public void onResponse(Call<HomeList> call, Response<HomeList> response) {
                // The token is replaced from the authorization header on every response,
                // successful or not.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // If the code is not 2000, the list stays as it was and no message is shown.
                    if (response.body().getCode() == 2000) {
                        dataGB = response.body().getData();
                        setGB();
                    }
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<HomeList> call, Throwable t) {
                call.cancel();
            }
        });
    }

    private boolean isFirstData = true;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Ticks that arrive while the fragment is not resumed are dropped, not queued.
            if (msg.what == 1001 && isResumed()) {
                //开始滚动
                if (flSquare.getVisibility() == View.VISIBLE) {
                    // Moves the list 1 pixel to the right per tick, so its speed depends only on
                    // how often the timer fires.
                    rv_radio.scrollBy(1, 0);
                }
            }
        }
    };

    private void sendHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("cate_id", "-1");
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.index(multipartBody).enqueue(new Callback<ShouYe>() {
            @Override
            public void onResponse(Call<ShouYe> call, Response<ShouYe> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Every branch, and onFailure too, ends the pull-to-refresh animation, with
                    // true only here.
                    if (response.body().getCode().equals("2000")) {
                        // tvMore becomes visible only once a successful index response arrives.
                        tvMore.setVisibility(View.VISIBLE);
                        mRefresh.finishRefresh(true);
                        data = response.body().getData();
                        setView();

                    } else {
                        mRefresh.finishRefresh(false);
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    mRefresh.finishRefresh(false);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<ShouYe> call, Throwable t) {
                mRefresh.finishRefresh(false);
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });

    }

    /**
     * 设置界面数据
     */
    private void setView() {
        // A callback can arrive after the fragment is detached. In that case data is still
        // assigned but nothing is drawn.
        if (!isAdded()) return;
        setBanner();
        // Tabs and pages are built only from the first successful response after the view is
        // created. Later refreshes update only the banner.
        if (isFirstData) {
            setFragment();
            isFirstData = false;
        }
    }

    private void setFragment() {
        final List<ShouYe.DataBean.ChatCateBean> chat_cate = data.getChat_cate();
        // The order of chat_cate sets the page and tab order. Each page gets only its category id
        // and loads its own content.
        for (ShouYe.DataBean.ChatCateBean item : chat_cate) {


            Fragment_main_child fragment_main_child = Fragment_main_child.newInstance(item.getId());
            items.add(fragment_main_child);
        }


        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Fragment getItem(int position) {
                return items.get(position);
            }
        };
        mVp.setAdapter(fragmentPagerAdapter);

        // Opens the page at index 1 without animation, before the tabs are attached.
        mVp.setCurrentItem(1, false);
        // SmartTabLayout builds its tabs in setViewPager, so the custom tab provider has to be set
        // first.
        mTabTitle.setCustomTabView(new CategoryTabProvider(chat_cate, R.layout.tab_layout_2));
        mTabTitle.setViewPager(mVp);


    }


    public void setBanner() {
        final List<ShouYe.DataBean.AdListBean> ad_list = data.getAd_list();
        List<String> images = new ArrayList<>();
        // Images are added in ad_list order, so the click position indexes straight back into
        // ad_list.
        for (ShouYe.DataBean.AdListBean item : ad_list) {
            images.add(item.getAd_img());
        }

        mBanner.setImageLoader(new NoPlaceHolderImageLoader());
        mBanner.setImages(images);
        // Two seconds between slides.
        mBanner.setDelayTime(2000);
        mBanner.isAutoPlay(true);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setOnBannerListener(position -> {
            ShouYe.DataBean.AdListBean adListBean = ad_list.get(position);
            // Ads with an empty link do nothing when tapped.
            if (!TextUtils.isEmpty(adListBean.getAd_link()))
                SetEncrypt.setH5Page(mContext, adListBean.getAd_link(), "0");
        });
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.start();
    }


    private void setListener() {
        llSearch.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        imRoom.setOnClickListener(this);


        // Only pull-down refresh is used, and the content ignores touches while a refresh runs.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableOverScrollDrag(false);
        mRefresh.setDisableContentWhenRefresh(true);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Until the first index response has built the pages, a pull only shows a refresh that
            // fails after 1000 ms, and no request is sent.
            if (vpIndex >= items.size()) {
                refreshLayout.finishRefresh(1000, false, false);
                return;
            }

            ((Observer) items.get(vpIndex)).update(null, null);
            sendHttp();
            sendHttpGB();
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                vpIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The icon and the panel swap visibility: one tap on the icon opens the panel, and one tap
        // on the panel closes it.
        imSquare.setOnClickListener(view -> {
            flSquare.setVisibility(View.VISIBLE);
            imSquare.setVisibility(View.GONE);
        });
        flSquare.setOnClickListener(view -> {
            flSquare.setVisibility(View.GONE);
            imSquare.setVisibility(View.VISIBLE);
        });
        llSquare.setOnClickListener(view -> {
            // The panel is hidden and the icon restored 1000 ms after Activity_Square is started,
            // using a Handler on the current thread.
            new Handler().postDelayed(() -> {
                flSquare.setVisibility(View.GONE);
                imSquare.setVisibility(View.VISIBLE);
            }, 1000);
            startActivity(new Intent(mContext, Activity_Square.class));

        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSearch:
                startActivity(new Intent(mContext, Activity_Search.class));
                break;
            case R.id.imRoom:
                ChatRoomTools.startChatRoomActivity(null, this, "-1");
                break;

            case R.id.tvMore:
                startActivity(new Intent(mContext, Activity_main_more.class));


                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the pages and setting isFirstData back to true makes the next view build its
        // tabs and pages from the next index response.
        items.clear();
        isFirstData = true;
        mVp.clearOnPageChangeListeners();
    }

    @Override
    public void onDestroy() {
        // The scroll timer lives as long as the fragment.
        scrollTime.cancel();
        super.onDestroy();
    }
}
