/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. initData sets the
 * title, creates the shared list, wires the XRefreshView listener and then requests the first
 * page. Each request posts the current page number, and the callback either replaces (page 1) or
 * appends to listdata, builds or notifies the SystemAdapter, and turns load-more on or off from
 * the server's per-page size. The page counter is shared between the listener and the callback:
 * refresh resets it to 1, and each code-2000 response advances it. The type value each caller
 * passes (0 from initData, 2 from refresh, 3 from load-more) goes to HttpTools when the loading
 * state opens and closes.
 */
package com.garsatec.vioce.ui.module.news;

import android.os.Bundle;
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
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.SystemNews;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.SystemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 系统消息
 */
public class Activity_System extends BaseActivity {

    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.rlNO)
    RelativeLayout rlNO;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;

    private SystemAdapter mAdapter;
    /**
     * Backing list handed to SystemAdapter; the callback clears and appends to it in place and
     * then notifies the adapter, so it is created once in initData and never reassigned.
     */
    private List<SystemNews.DataBean> listdata;
    /**
     * Next page to request, starting at 1; refresh sets it back to 1 and every response with code
     * 2000 increments it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_system;
    }

    @Override
    protected void initData() {
        tvTitle.setText("系统消息");
        rlBack.setVisibility(View.VISIBLE);
        // Created before the first request so the callback always has a list to clear and append
        // to.
        listdata = new ArrayList<>();
        setListenenr();
        sendHttp(0);

    }

    public void sendHttp(final int type) {
        // The same type is handed to isCloseDialog in both callbacks, so open and close stay
        // paired.
        HttpTools.isShowDialog(type, Activity_System.this, null, xRefreshView);

        // Only the page number is sent, as a string such as "3", and HttpEncrypt wraps it into the
        // multipart body.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.system_notice(body).enqueue(new Callback<SystemNews>() {
            @Override
            public void onResponse(Call<SystemNews> call, Response<SystemNews> response) {
                //获取token
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                // Only an HTTP success with body code "2000" changes the list or the page counter.
                // Any other code toasts the server's msg, and a non-2xx response toasts a generic
                // message; the loading state is closed below in every case.
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        // Page 1 replaces the list, so it is cleared first and a refresh does not
                        // append copies of the old rows.
                        if (page == 1) {
                            listdata.clear();
                            // An empty first page shows rlNO and tells the adapter the list is now
                            // empty. The pull-load state stays as it was.
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                rlNO.setVisibility(View.GONE);
                                listdata.addAll(response.body().getData());
                                // A new adapter is built for every non-empty first page, which
                                // also reapplies the footer and layout manager.
                                setAdapter();
                                setPageView(response.body().getMeta().getPerPage(),
                                        response.body().getData().size());

                            } else {
                                rlNO.setVisibility(View.VISIBLE);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Later pages append. Null data counts as zero rows, so setPageView
                            // gets 0 and turns load-more off whenever perPage is at least 1.
                            rlNO.setVisibility(View.GONE);
                            List<SystemNews.DataBean> more = response.body().getData();
                            if (more != null) {
                                listdata.addAll(more);
                            }
                            // The adapter is still null when the first page came back empty, and
                            // in that case the appended rows get a fresh adapter.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                                setPageView(response.body().getMeta().getPerPage(),
                                        more == null ? 0 : more.size());
                            } else {
                                setAdapter();
                                setPageView(response.body().getMeta().getPerPage(),
                                        more == null ? 0 : more.size());
                            }

                        }
                        // Advanced after any code-2000 response, including an empty first page, so
                        // the next load-more asks for page 2.
                        ++page;


                    } else {

                        ToastUtil.show(response.body().getMsg());
                    }

                } else ToastUtil.show("服务器开小差了，请稍后再试吧~");

                // Closed after every delivered response, with true whatever the outcome.
                HttpTools.isCloseDialog(type, true, Activity_System.this, null, xRefreshView);

                call.cancel();

            }

            @Override
            public void onFailure(Call<SystemNews> call, Throwable t) {
                // A network failure leaves page and the list unchanged, so the next load asks for
                // the same page again.
                call.cancel();
                HttpTools.isCloseDialog(type, true, Activity_System.this, null, xRefreshView);
            }
        });

    }


    /**
     * Builds a SystemAdapter over the shared listdata, sets an XRefreshViewFooter as its load-more
     * view, lays rows out as a one-column grid and turns off nested scrolling on the RecyclerView.
     */
    private void setAdapter() {

        mAdapter = new SystemAdapter(mContext, listdata);
        mRv.setAdapter(mAdapter);
        mAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        mRv.setLayoutManager(new GridLayoutManager(mContext, 1));
        mRv.setNestedScrollingEnabled(false);
    }


    //  判断是否能刷新或者加载更多
    private void setPageView(String page, int size) {
        // The page parameter holds the server's per-page count and hides the field of the same
        // name. Load-more stays on only for a full page: with "10", 10 rows keep it on and 7 rows
        // turn it off. A null or empty value leaves it as it was, and a non-numeric one makes
        // parseInt throw NumberFormatException.
        if (page != null && !page.equals("")) {
            if (Integer.parseInt(page) > size) {
                xRefreshView.setPullLoadEnable(false);
            } else {
                xRefreshView.setPullLoadEnable(true);
            }
        }
    }


    private void setListenenr() {
        // Both pulls start enabled, and setPageView later turns load-more off once a short page
        // arrives.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The refresh runs after 500 ms, and page is reset only inside the delayed task.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        sendHttp(2);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more waits 1000 ms and requests the current page, which the last code-2000
                // response has already advanced.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendHttp(3);
                    }
                }, 1000);
            }
        });
    }


    /**
     * Only a click on rlBack does anything: it finishes the activity.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;

        }


    }


}
