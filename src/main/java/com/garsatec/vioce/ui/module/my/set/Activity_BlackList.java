/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, load-more and swipe-to-delete.
 * sendHttp fetches the page held in the page field. Page 1 replaces listBeans and rebuilds the
 * adapter, while later pages are appended, and setLoad then enables load-more only when the list
 * holds at least pageCount items. The refresh and load-more callbacks change page after a 500 ms
 * delay and pass sendHttp a type code that HttpTools uses to show and close its indicators.
 * Deleting an entry posts the seller's id and, on code "2000", reloads from page 1.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.BlackListEntity;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.BlackListAdapter;
import com.garsatec.vioce.ui.myview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_BlackList extends BaseActivity {
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @InjectView(R.id.ll_noAttention)
    LinearLayout ll_noAttention;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    /**
     * page is 1-based: refresh resets it to 1, load-more adds one, and a failed load-more
     * subtracts it again.
     */
    private int page = 1;
    private BlackListAdapter adapter;
    /**
     * This one list instance is handed to the adapter, so it is only ever cleared and appended to,
     * never replaced.
     */
    private List<BlackListEntity.DataBean> listBeans;
    /**
     * The per-page size as a string. It starts at "20" and is replaced from the meta of a first
     * page that returns at least one item.
     */
    private String pageCount = "20";

    @Override
    protected int  initLayout() {
        return R.layout.activity_black_list_new;
    }

    @Override
    protected void initData() {
        setView();
        // Type 0 marks the initial load; refresh uses 2 and load-more uses 3.
        sendHttp(0);
    }

    private void setView() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("黑名单");
        listBeans = new ArrayList<>();
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each callback posts to a new Handler and waits 500 ms before changing page and
                // requesting.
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page += 1;
                        sendHttp(3);
                    }
                }, 500);
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void sendHttp(final int type) {
        // The type picks which indicator HttpTools shows; the matching isCloseDialog call ends
        // both onResponse and onFailure.
        HttpTools.isShowDialog(type,this,null,xRefreshView);
        HashMap<String, String> map = new HashMap();
        map.put("page", page + "");
        MultipartBody body = HttpEncrypt.sendArgumentString(map,this);
        Call<BlackListEntity> data = apiService.black_list(body);
        data.enqueue(new Callback<BlackListEntity>() {
            @Override
            public void onResponse(Call<BlackListEntity> call ,Response<BlackListEntity> response) {
                // The authorization header of every response, successful or not, is handed to
                // MyApplication as the token.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // page is read when the response arrives, so the branch follows the field's
                    // value at that moment.
                    if (page == 1) {
                        listBeans.clear();
                        if (response.body().getData() != null) {
                            if (response.body().getData().size() != 0) {
                                // For example, meta perPage "20" makes setLoad compare 20 with the
                                // list size.
                                pageCount = response.body().getMeta().getPerPage();
                                listBeans.addAll(response.body().getData());
                                ll_noAttention.setVisibility(View.GONE);
                            } else {
                                ll_noAttention.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built each time page 1 returns non-null data, even
                            // when that data is empty.
                            setAdapter();
                            setLoad();
                        } else {
                            // With null data on page 1, the empty view is shown and the adapter
                            // is told the list was cleared; load-more is left unchanged.
                            ll_noAttention.setVisibility(View.VISIBLE);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (response.body().getData() != null) {
                            listBeans.addAll(response.body().getData());
                        }
                        // On later pages the existing adapter is notified, and a null page adds
                        // nothing.
                        adapter.notifyDataSetChanged();
                        setLoad();
                    }
                } else {
                    // Only a failed load-more rolls page back, so the next load-more asks for the
                    // same page again: page 3 fails, page returns to 2, and the next load-more
                    // requests 3.
                    if (type == 3) {
                        page -= 1;
                    }
                    ToastUtil.show("网络请求失败");
                }
                call.cancel();
                dismissDialog();
                HttpTools.isCloseDialog(type,true,Activity_BlackList.this,null,xRefreshView);
            }

            @Override
            public void onFailure(Call<BlackListEntity> call ,Throwable t) {
                if (type == 3) {
                    page -= 1;
                }
                call.cancel();
                dismissDialog();
                HttpTools.isCloseDialog(type,true,Activity_BlackList.this,null,xRefreshView);
            }
        });
    }

    private void setLoad() {
        // The check compares pageCount with the whole list, not the last page. With "20", a first
        // page of 15 items disables load-more (20 > 15). Two full pages (40 items) keep it enabled
        // (20 > 40 is false).
        if (Integer.valueOf(pageCount) > listBeans.size()) {
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
    }

    private void setAdapter() {
        // Both pull directions are switched on here; the setLoad call that follows in sendHttp may
        // turn load-more off again.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        adapter = new BlackListAdapter(mContext, listBeans);
        recyclerView.setAdapter(adapter);
        // A change duration of zero removes the change animation when rows are updated.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // A one-column GridLayoutManager lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When a finger lifts anywhere in the list, the swipe menu held in
                // SwipeMenuLayout's static cache, if any, is closed. Returning false lets the list
                // still handle the touch.
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (null!=viewCache) {
                        viewCache.smoothClose();
                    }
                }
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnDelListener(new BlackListAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // Positions outside listBeans are ignored, so a stale index sends no delete
                // request.
                if (pos >= 0 && pos < listBeans.size()) {
                    sendDeleteHttp(pos);
                }
            }
        });
    }

    private void sendDeleteHttp(int pos) {
        // The delete request identifies the entry by its seller's id, not by its list position.
        BlackListEntity.DataBean.SellerBean seller = listBeans.get(pos).getSeller();
        HashMap<String, String> map = new HashMap<>();
        map.put("seller_id",seller.getId());
        MultipartBody body = HttpEncrypt.sendArgumentString(map,mContext);
        Call<Main> call = apiService.delete_black(body);
        call.enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()){
                    ToastUtil.show(response.body().getMsg());
                    // On code "2000" the list is reloaded from page 1 with type 0 instead of
                    // removing the row locally; any other code only shows the message.
                    if (response.body().getCode().equals("2000")){
                        page = 1;
                        sendHttp(0);
                    }
                }else{
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
            }
            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.E("取关失败:call="+call+";t="+t);
                ToastUtil.show("移除黑名单失败");
                call.cancel();
            }
        });
    }
}
