/*
 * Shows a two-column grid of server results that loads in batches as the user pulls. initData
 * starts the first request. sendHttp posts the user id and the page counter, fills listdata on
 * success and advances page, and setPageView uses the batch size to decide whether pull-to-load
 * stays on. Refresh resets page to 1 before requesting. Load-more requests whatever page the last
 * success left behind.
 */
package com.garsatec.vioce.ui.module.home;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.NewPBean;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.NewPAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_NewP extends BaseActivity {
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.rlNO)
    RelativeLayout rlNO;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    /**
     * Handed to each NewPAdapter that setAdapter builds; it is cleared and refilled in place and
     * never replaced.
     */
    private List<NewPBean.ResultInfo> listdata;
    private NewPAdapter mAdapter;
    /**
     * Next page to request, starting at 1. It is raised only after a response with status "1", so
     * a failed or rejected load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected int initLayout() {
        return R.layout.activity_new_p;
    }

    @Override
    protected void initData() {
        tvTitle.setText("新人广场");
        rlBack.setVisibility(View.VISIBLE);
        listdata = new ArrayList<>();
        setListenenr();
        // Type 0 marks the first load; refresh and load-more pass 2 and 3, and the same value goes
        // to both isShowDialog and isCloseDialog.
        sendHttp(0);
    }

    public void sendHttp(final int type) {
        HttpTools.isShowDialog(type, this, null, xRefreshView);
        HashMap<String, String> Map = new HashMap<>();
        Map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        Map.put("page", "" + page);
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(Map, mContext);
        Call<NewPBean> call = apiService.newpersion(requestBody);
        call.enqueue(new Callback<NewPBean>() {
            @Override
            public void onResponse(Call<NewPBean> call, Response<NewPBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("1")) {
                        // Page 1 replaces the list: a null or empty result clears it and shows
                        // rlNO; otherwise a fresh adapter is built over the new rows.
                        if (page == 1) {
                            listdata.clear();
                            if (response.body().result != null && response.body().result.size() != 0) {
                                rlNO.setVisibility(View.GONE);
                                listdata.addAll(response.body().result);
                                setAdapter();
                                // 50 is the batch size setPageView compares against: 20 rows
                                // returned turns load-more off, 50 leaves it on.
                                setPageView("50", response.body().result.size());
                            } else {
                                rlNO.setVisibility(View.VISIBLE);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Later pages append. A null result counts as 0 rows, so load-more
                            // turns off. An adapter is created here only if page 1 never produced
                            // one.
                            rlNO.setVisibility(View.GONE);
                            int size = response.body().result == null ? 0 : response.body().result.size();
                            if (response.body().result != null) {
                                listdata.addAll(response.body().result);
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                setAdapter();
                            }
                            setPageView("50", size);
                        }
                        page++;
                    } else {
                        ToastUtil.show(response.body().text);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Runs on every response path, so the loading state begun at the top of sendHttp
                // is ended for this type.
                HttpTools.isCloseDialog(type, true, Activity_NewP.this, null, xRefreshView);
                call.cancel();
            }

            @Override
            public void onFailure(Call<NewPBean> call, Throwable t) {
                call.cancel();
                HttpTools.isCloseDialog(type, true, Activity_NewP.this, null, xRefreshView);
            }
        });
    }

    /**
     * Runs on each non-empty page-1 result, so a refresh swaps in a new adapter and a new
     * GridLayoutManager.
     */
    private void setAdapter() {
        mAdapter = new NewPAdapter(mContext, listdata);
        mRv.setAdapter(mAdapter);
        mAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        mRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRv.setNestedScrollingEnabled(false);
    }

    //是否允许加载更多
    private void setPageView(String StringlistSize, int size) {
        // A batch shorter than listSize means no more data, so load-more is disabled; a full batch
        // keeps it enabled. A null or empty size string leaves the setting unchanged.
        if (StringlistSize != null && !StringlistSize.equals("")) {
            int listSize = Integer.parseInt(StringlistSize);
            if (listSize > size) {
                xRefreshView.setPullLoadEnable(false);
            } else {
                xRefreshView.setPullLoadEnable(true);
            }
        }
    }

    private void setListenenr() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                // The request is posted 500 ms later through a Handler on the calling thread's
                // looper instead of running inside the listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page first makes the response take the page-1 branch and
                        // replace the list.
                        page = 1;
                        sendHttp(2);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is not changed here because it already holds the next page from the
                        // last successful response.
                        sendHttp(3);
                    }
                }, 500);
            }
        });
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }
}
