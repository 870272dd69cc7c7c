/*
 * Lets the user give an item, identified by the goods_id and type extras, to another user, and
 * reach a list of past gifts through the header button. Two pager pages each report a chosen user
 * through an item-click callback. A search box fetches matching users into a list overlay whose
 * rows report a user the same way. All three paths end in sendHttpZS. The tab images follow the
 * pager page through setSelect on both swipes and taps, and each request stores the response's
 * authorization header as the app token.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.Search;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Buy_Adapter_ss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_Buy_ZS extends BaseActivity {
    @InjectView(R.id.tvTitle)
    public TextView tvTitle;
    @InjectView(R.id.ll_commit)
    public LinearLayout ll_commit;
    @InjectView(R.id.tv_commit)
    public TextView tv_commit;

    @InjectView(R.id.edSearch)
    public EditText edSearch;
    @InjectView(R.id.tvSearch)
    public TextView tvSearch;

    @InjectView(R.id.imTag1)
    public ImageView imTag1;
    @InjectView(R.id.imTag2)
    public ImageView imTag2;

    @InjectView(R.id.mVp)
    public ViewPager mVp;

    /**
     * Holds the two pages in pager order. Index 0 is Fragment_buy_fs and index 1 is
     * Fragment_buy_gz, matching the imTag1 and imTag2 tabs.
     */
    private List<BaseFragment> mBaseFragment;

    //搜索结果
    @InjectView(R.id.flSS)
    public FrameLayout flSS;
    @InjectView(R.id.mRv)
    public RecyclerView mRv;

    /**
     * goods_id and type are read once from the launching Intent in initData and sent unchanged
     * with every gift request. If an extra is absent, the field stays null and the request carries
     * the text null.
     */
    private String goods_id;
    private String type;

    @Override
    protected int initLayout() {
        return R.layout.activity_buy_zs;
    }

    /**
     * Marks tab 0 before the pager exists, then builds the pages. This agrees with the
     * setCurrentItem(0) done in initFragment, so the images and the page match from the start.
     */
    @Override
    protected void initData() {
        goods_id = getIntent().getStringExtra("goods_id");
        type = getIntent().getStringExtra("type");


        tvTitle.setText("增送");

        ll_commit.setVisibility(View.VISIBLE);
        tv_commit.setText("增送记录");
        tv_commit.setTextColor(getResources().getColor(R.color.white));

        setSelect(0);
        initFragment();

    }

    private void initFragment() {
        mBaseFragment = new ArrayList<>();
        Fragment_buy_fs fragment_buy_fs = new Fragment_buy_fs();
        Fragment_buy_gz fragment_buy_gz = new Fragment_buy_gz();
        // Each page hands back the picked user; its numeric id becomes a string by concatenation
        // and goes straight into a gift request.
        fragment_buy_fs.setmOnItemClickListerer(id -> sendHttpZS(id.getId()+""));
        fragment_buy_gz.setmOnItemClickListerer(id -> sendHttpZS(id.getId()+""));
        mBaseFragment.add(fragment_buy_fs);
        mBaseFragment.add(fragment_buy_gz);
        FragmentPagerAdapter fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mBaseFragment.get(i);
            }

            @Override
            public int getCount() {
                return mBaseFragment.size();
            }

            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, such
            // as one restored after the activity was recreated, instead of the instance from
            // getItem. That instance would lack the listener set above, so the listener is
            // attached again on whichever instance is actually shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object f = super.instantiateItem(container, position);
                if (f instanceof Fragment_buy_fs) {
                    ((Fragment_buy_fs) f).setmOnItemClickListerer(id -> sendHttpZS(id.getId()+""));
                } else if (f instanceof Fragment_buy_gz) {
                    ((Fragment_buy_gz) f).setmOnItemClickListerer(id -> sendHttpZS(id.getId()+""));
                }
                return f;
            }
        };
        mVp.setAdapter(fpAdapter);
        mVp.setCurrentItem(0);
        // Keeps the tab images in step with swipes; the scroll and state callbacks are left empty.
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
     * Any value other than 0 selects the second tab. Position 1, for example, shows buy_fs_0 and
     * buy_gz_1.
     */
    private void setSelect(int id) {
        if (id == 0) {
            imTag1.setImageResource(R.drawable.buy_fs_1);
            imTag2.setImageResource(R.drawable.buy_gz_0);
        } else {
            imTag1.setImageResource(R.drawable.buy_fs_0);
            imTag2.setImageResource(R.drawable.buy_gz_1);
        }
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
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
            case R.id.tvSearch:
                // Only an exactly empty string is refused. Text made only of spaces is sent to the
                // server as it is.
                String search = edSearch.getText().toString() + "";
                if (!search.equals("")) {
                    sendHttpSS(search);
                } else {
                    ToastUtil.show("搜索的内容不能为空");
                }
                break;
            // Hides the results overlay. The list inside it keeps its adapter until the next
            // successful search replaces it.
            case R.id.flSS:
                flSS.setVisibility(View.GONE);

                break;
            case R.id.ll_commit:
                startActivity(new Intent(mContext, Activity_buy_zs_list.class));
                break;
        }
    }

    private void sendHttpSS(String search) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("search", search);
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.search(requestBody).enqueue(new retrofit2.Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                // The token is stored from the headers before the HTTP status is checked, so it is
                // updated on failed statuses too.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // A body code of 2000 counts as success, and any other code shows the server's
                    // msg. An empty user list shows a notice and leaves the overlay as it was.
                    if (response.body().getCode().equals("2000")) {
                        List<Search.DataBean.UsersBean> usersBeans = response.body().getData().getUsers();
                        if (usersBeans.size() > 0) {
                            flSS.setVisibility(View.VISIBLE);
                            setAdapter(usersBeans);
                        } else {
                            ToastUtil.show("暂未搜到任何信息");
                        }
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Progress is hidden on every response branch and in onFailure, pairing the
                // showProgress made before the request.
                hideProgress();
                call.cancel();
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * Builds a fresh layout manager and adapter on each search, so the list shows only the latest
     * results. A row click sends a gift to that user, exactly as a pager page does.
     */
    private void setAdapter(List<Search.DataBean.UsersBean> usersBeans) {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        Buy_Adapter_ss adapter_ss = new Buy_Adapter_ss(mContext, usersBeans);
        mRv.setAdapter(adapter_ss);
        adapter_ss.setmOnItemClickListerer(id -> sendHttpZS(id.getId()+""));
    }


    /**
     * Sends the stored type and goods_id with the chosen user's id. HttpEncrypt turns the map into
     * a multipart body before it is posted.
     */
    private void sendHttpZS(String other_user_id) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.put("goods_id", goods_id + "");
        map.put("other_user_id", other_user_id );
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.shopGive_other(requestBody).enqueue(new retrofit2.Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // The server message is shown for any successful HTTP response, whatever its
                    // code. Only code 2000 also posts an Event carrying the value 1048865 through
                    // EventBusUtil.
                    ToastUtil.show(response.body().msg + "");
                    if (response.body().code.equals("2000")) {
                        EventBusUtil.sendEvent(new Event<>(1048865));
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                hideProgress();
                call.cancel();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                // A network failure is only logged; the user sees no message, just the progress
                // indicator closing.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                hideProgress();
            }
        });
    }
}
