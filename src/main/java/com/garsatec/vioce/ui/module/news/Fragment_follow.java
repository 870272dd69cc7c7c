/*
 * Loads a user list from the follow_users endpoint and shows it with pull-to-refresh and a follow
 * button on each row. initData sets the refresh listener and then requests the whole list with an
 * empty argument map. Each successful response is stored in list, and setAdapter builds a new
 * FansAdapter from it. Tapping a row opens Activity_UserHome, and tapping the follow button calls
 * sendHttpGZ, which reloads on code 2000 and posts event 1048632. Events 1048600 and 1048632 both
 * reload the list.
 */
package com.garsatec.vioce.ui.module.news;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Fans;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.FansAdapter;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关注
 */
public class Fragment_follow extends BaseFragment {


    @InjectView(R.id.mRv)
    RecyclerView mRv;

    @InjectView(R.id.ll_noAttention)
    LinearLayout ll_noAttention;
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;

    /**
     * Replaced by a new adapter each time setAdapter runs.
     */
    private FansAdapter mAdapter;
    /**
     * Latest response data, stored by the callback and read by setAdapter.
     */
    private List<Fans.DataBean> list;

    @Override
    protected void receiveEvent(Event event) {
        // Both known codes just reload with type 0, and the listener is not set again. Other codes
        // are ignored.
        int code = event.getCode();
        switch (code) {
            case 1048600:
                initDatas(0);
                break;

            case 1048632:
                initDatas(0);
                break;
        }


    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initData() {
        // The refresh listener is attached before the first request, and only here.
        setListener();
        initDatas(0);
    }

    private void setListener() {
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh reloads after 500 ms with type 2; no page is sent, so each response is
                // the whole list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDatas(2);
                    }
                }, 500);
            }
        });
    }


    private void initDatas(int type) {
        // The activity slot is null and this fragment is passed instead.
        HttpTools.isShowDialog(type,null, Fragment_follow.this, xRefreshView);

        // An empty map still produces a multipart body through HttpEncrypt.
        MultipartBody body = HttpEncrypt.sendArgumentString(new HashMap<>(), getActivity());
        apiService.follow_users(body).enqueue(new Callback<Fans>() {
            @Override
            public void onResponse(Call<Fans> call, Response<Fans> response) {
                //获取token
                MyApplication.getThis().setToken(response.headers().get("authorization"));

                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        // An empty list shows ll_noAttention but is still stored and handed to a
                        // new adapter, so old rows disappear.
                        if (response.body().getData().size() == 0) {
                            ll_noAttention.setVisibility(View.VISIBLE);
                        } else {
                            ll_noAttention.setVisibility(View.GONE);

                        }
                        // Stored in the field because setAdapter takes no argument and reads it
                        // from there.
                        list = response.body().getData();
                        setAdapter();

                        // Success closes with true. A non-2000 code or HTTP error closes with
                        // false and shows the generic toast.
                        HttpTools.isCloseDialog(type,true,null, Fragment_follow.this, xRefreshView);
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                        HttpTools.isCloseDialog(type,false,null, Fragment_follow.this, xRefreshView);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    HttpTools.isCloseDialog(type,false,null, Fragment_follow.this, xRefreshView);
                }

                // Neither branch here calls hideProgress; the dialog opened by sendHttpGZ is
                // closed in sendHttpGZ's own callback.
                call.cancel();

            }

            @Override
            public void onFailure(Call<Fans> call, Throwable t) {
                // A failure keeps the current list and views unchanged.
                call.cancel();
                HttpTools.isCloseDialog(type,false,null, Fragment_follow.this, xRefreshView);
            }
        });


    }


    /**
     * Returns without changes while list is null. Otherwise it sets a fresh layout manager and
     * FansAdapter and attaches both row listeners.
     */
    private void setAdapter() {
        if (list == null) return;
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FansAdapter(getActivity(), list);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnFansItemClickListner(new FansAdapter.OnFansItemClickListner() {
            @Override//查看个人主页
            public void OnItemClick(String id) {
                Intent intent = new Intent(mContext, Activity_UserHome.class);
                // A null id is sent as the text "null" under "seller_id".
                intent.putExtra("seller_id", "" +id);
                mContext.startActivity(intent);

            }
        });
        mAdapter.setOnFansGZClickListner(new FansAdapter.OnFansGZClickListner() {
            @Override
            public void OnItemClick(String id) {
                sendHttpGZ(id);
            }
        });
    }


    /**
     * Posts follow_user_id to the follow endpoint behind a progress dialog. The server's msg is
     * toasted for any HTTP success, and only code 2000 triggers a reload and event 1048632. A
     * failure or non-2xx response shows the generic message.
     */
    private void sendHttpGZ(String id) {
        showProgress();
        final Map<String, String> map = new HashMap<>();
        map.put("follow_user_id", id);

        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.follow(body).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                //获取token
                MyApplication.getThis().setToken(response.headers().get("authorization"));

                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getMsg());
                    if (response.body().getCode().equals("2000")) {
                        // Reloads with type 0, not through the refresh view.
                        initDatas(0);
                        EventBusUtil.sendEvent(new Event<>(1048632));
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }

                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                // Logs the throwable's text, then closes the dialog and shows the generic message.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                hideProgress();
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
            }
        });


    }


}
