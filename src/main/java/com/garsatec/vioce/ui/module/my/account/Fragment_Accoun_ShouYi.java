/*
 * Shows one paged earnings list in a pull-to-refresh RecyclerView. Each of the four accepted type
 * strings calls apiService.info with its own type value, and the rows arrive nested as data.data
 * in an AccounSY response. initData reads the type, creates adapterList and loads page 1. Refresh,
 * load-more and event 1048644 then go through sendHttp. Its callback replaces the rows on page 1,
 * appends them on later pages and advances page on code "2000". It also uses setPageView to decide
 * whether load-more stays on. isSendHttp and mCall hold back overlapping requests, except that a
 * page-1 restart cancels the running one.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Accoun;
import com.garsatec.vioce.entity.AccounSY;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.AccounSYAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Accoun_ShouYi extends BaseFragment {

    // 数据相关
    private String httpType;
    /**
     * Built by setAdapter over adapterList, and stays null until a successful response reaches
     * setAdapter.
     */
    private AccounSYAdapter mAccounAdapter;
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    /**
     * Created once in initData and shared by every adapter. It is cleared for a page-1 response
     * and appended to for later pages.
     */
    private List<Accoun.Data> adapterList;
    /**
     * Next page to request. It is reset to 1 by a refresh or the reload event, and raised after
     * each response with code "2000", so a failed or rejected request repeats the same page.
     */
    private int page = 1;// 页码
    /**
     * True while a request is in flight; sendHttp ignores further calls, except a restart from the
     * first page, until a callback clears it.
     */
    boolean isSendHttp = false;
    /**
     * The latest enqueued call. A page-1 restart cancels it, and onFailure matches against it.
     */
    private Call<AccounSY> mCall;
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @InjectView(R.id.rlNO)
    RelativeLayout rlNO;

    /**
     * Stores type in the arguments under "type", where initData reads it back to choose the
     * request in sendHttp.
     */
    public static Fragment_Accoun_ShouYi newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        Fragment_Accoun_ShouYi fragment = new Fragment_Accoun_ShouYi();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Event 1048644 reloads from the first page with request type 0.
        if (event.getCode() == 1048644) {
            page = 1;
            sendHttp(0);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_accoun;
    }

    @Override
    protected void initData() {
        // 获取参数
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            httpType = mBundle.getString("type");
        }
        // Must exist before any callback runs, because both response branches add to it.
        adapterList = new ArrayList<>();
        sendHttp(0);
        setListenenr();
    }

    /**
     * @param temp 请求类型：0 首次加载，2 下拉刷新，3 上拉加载
     */
    public void sendHttp(final int temp) {
        // Runs ahead of the busy check, so it happens even for calls that are then dropped.
        HttpTools.isShowDialog(temp, null, Fragment_Accoun_ShouYi.this, xRefreshView);
        if (isSendHttp) {
            if (page == 1 && mCall != null) {
                // A restart from the first page replaces the request in flight.
                mCall.cancel();
            } else {
                // Overlaps other than a page-1 restart are logged and dropped.
                LogUtil.E("正在请求网络");
                return;
            }
        }
        isSendHttp = true;
        Call<AccounSY> call = null;
        HashMap<String, String> httpMap = new HashMap<>();
        httpMap.put("page", String.valueOf(page));
        // Each "收益_" string maps to a type value from 1 to 4 sent alongside the page, and all four
        // use the same endpoint.
        if (httpType.equals("收益_今日收益")) {
            httpMap.put("type", "1");
            MultipartBody body = HttpEncrypt.sendArgumentString(httpMap, mContext);
            call = apiService.info(body);
        } else if (httpType.equals("收益_本周收益")) {
            httpMap.put("type", "2");
            MultipartBody body = HttpEncrypt.sendArgumentString(httpMap, mContext);
            call = apiService.info(body);
        } else if (httpType.equals("收益_提现收益")) {
            httpMap.put("type", "3");
            MultipartBody body = HttpEncrypt.sendArgumentString(httpMap, mContext);
            call = apiService.info(body);
        } else if (httpType.equals("收益_兑换收益")) {
            httpMap.put("type", "4");
            MultipartBody body = HttpEncrypt.sendArgumentString(httpMap, mContext);
            call = apiService.info(body);
        }
        // A type string matching no branch ends here without enqueuing anything.
        if (call == null) {
            return;
        }
        mCall = call;
        call.enqueue(new Callback<AccounSY>() {

            @Override
            public void onResponse(Call<AccounSY> call, final Response<AccounSY> response) {
                // The authorization header is stored from every response, before status or code is
                // checked.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                isSendHttp = false;
                if (response.isSuccessful()) {
                    if (response.body().code.equals("2000")) {
                        // page is still the page just requested, since it is raised only at the
                        // end of this branch.
                        if (page == 1) {
                            EventBusUtil.sendEvent(new Event<String>(1048728));
                            adapterList.clear();
                            if (mAccounAdapter != null) {
                                mAccounAdapter.notifyDataSetChanged();
                            }
                            // An empty or missing row list shows rlNO and leaves any existing
                            // adapter over the cleared list.
                            if (response.body().data.data == null || response.body().data.data.size() == 0) {// 没有数据
                                rlNO.setVisibility(View.VISIBLE);
                            } else {// 有数据
                                rlNO.setVisibility(View.GONE);
                                adapterList.addAll(response.body().data.data);
                                // A fresh adapter is built for each first page with rows.
                                setAdapter();
                                setPageView(response.body().meta.perPage, response.body().data.data.size());
                            }
                        } else {
                            // If the adapter already exists it is only notified here; setPageView
                            // runs either way.
                            rlNO.setVisibility(View.GONE);
                            if (response.body().data.data != null) {
                                adapterList.addAll(response.body().data.data);
                            }
                            if (mAccounAdapter != null) {
                                mAccounAdapter.notifyDataSetChanged();
                            } else {
                                setAdapter();
                            }
                            // With null rows, size is 0, so a perPage of "10" gives 10 > 0 and
                            // load-more turns off.
                            setPageView(response.body().meta.perPage, response.body().data.data == null ? 0 : response.body().data.data.size());
                        }
                        // Also advances after an empty page, so the next load-more asks for the
                        // following one.
                        page++;
                    } else {
                        // Any code other than "2000" shows the server's msg and keeps page
                        // unchanged.
                        ToastUtil.show(response.body().msg);
                    }
                } else {// 服务器异常
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Closes the indicator for temp after every response.
                HttpTools.isCloseDialog(temp, true, null, Fragment_Accoun_ShouYi.this, xRefreshView);
                call.cancel();
            }

            @Override
            public void onFailure(Call<AccounSY> call, Throwable t) {
                // Retrofit reports a cancelled call here. The check keeps a replaced request from
                // clearing the flag of its replacement.
                if (call == mCall) {
                    isSendHttp = false;
                }
                call.cancel();
                HttpTools.isCloseDialog(temp, true, null, Fragment_Accoun_ShouYi.this, xRefreshView);
            }
        });
    }

    /**
     * Disables load-more when fewer rows than perPage came back. With "10", 7 rows turns it off
     * and 10 keeps it on. A null or empty perPage changes nothing. The parameter shadows the page
     * field.
     */
    private void setPageView(String page, int size) {
        if (page == null || page.equals("")) {
            return;
        }
        if (Integer.parseInt(page) > size) {
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
    }

    /**
     * 设置XrefreshView 监听
     */
    private void setListenenr() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // After 500 ms, posts event 1048578, resets to page 1 and requests with type 2.
                // page is reset first so that sendHttp cancels a running request instead of
                // dropping this one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusUtil.sendEvent(new Event<String>(1048578));
                        page = 1;
                        sendHttp(2);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // After 1000 ms, requests the current page with type 3. It is dropped while
                // another request runs unless page is 1.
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
     * Creates a new adapter over adapterList on each call, with an XRefreshViewFooter load-more
     * view, a one-column GridLayoutManager and nested scrolling off. Exceptions are printed and
     * not rethrown.
     */
    public void setAdapter() {
        try {
            mAccounAdapter = new AccounSYAdapter(getActivity(), adapterList, httpType);
            mRv.setAdapter(mAccounAdapter);
            mAccounAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
            mRv.setLayoutManager(new GridLayoutManager(mContext, 1));
            mRv.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
