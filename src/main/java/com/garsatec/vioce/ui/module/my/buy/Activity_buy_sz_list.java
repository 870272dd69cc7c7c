/*
 * Loads one kind of give record with request type "2" and shows it as a vertical list. initData
 * sets the title and queues the request. The Retrofit callback then refreshes the stored token and
 * checks the HTTP status and then the body code. It hands a non-empty list to setAdapter, or shows
 * tvNull when there is nothing to show. Activity_buy_zs_list is the same screen with type "1" and
 * a different adapter.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.BuyZSList;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Buy_Adapter_szjl;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_buy_sz_list extends BaseActivity {


    @InjectView(R.id.tvTitle)
    public TextView tvTitle;


    @InjectView(R.id.tvNull)
    public TextView tvNull;


    @InjectView(R.id.mRv)
    public RecyclerView mRv;


    @Override
    protected int initLayout() {
        // Inflates the same layout as Activity_buy_zs_list, so both need the tvTitle, tvNull and
        // mRv ids that the injector requires.
        return R.layout.activity_buy_zs_list;
    }

    @Override
    protected void initData() {

        tvTitle.setText("收赠记录");

        // Called last so the views are bound and titled before the asynchronous response can fill
        // them.
        sendHttp();
    }


    private void sendHttp() {

        HashMap<String, String> map = new HashMap<>();

        // "2" is all that separates this request from the one Activity_buy_zs_list sends to the
        // same give_record endpoint.
        map.put("type", "2");

        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);

        apiService.give_record(body).enqueue(new Callback<BuyZSList>() {
            @Override
            public void onResponse(Call<BuyZSList> call, Response<BuyZSList> response) {
                // Stores the authorization header before any status check, so it runs for error
                // responses too. If the header is absent, the value passed on is null.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // The body code is an int here, and only 2000 counts as success. Any other
                    // code shows the server's msg instead.
                    if (response.body().getCode() == 2000) {

                        List<BuyZSList.DataBean> list = response.body().getData();
                        // A null list and an empty list both end here. The RecyclerView keeps no
                        // adapter and tvNull becomes visible.
                        if (list != null && list.size() > 0) {
                            tvNull.setVisibility(View.GONE);
                            setAdapter(list);
                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }


                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Runs on every onResponse path, matching the hideProgress in onFailure.
                hideProgress();
                call.cancel();
            }

            @Override
            public void onFailure(Call<BuyZSList> call, Throwable t) {
                // A transport failure is only logged, so the user sees no toast and the screen
                // stays as it was.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                hideProgress();
            }
        });

    }

    /**
     * Each call makes a new LinearLayoutManager and adapter, which replaces whatever mRv showed
     * before.
     */
    private void setAdapter(List<BuyZSList.DataBean> list) {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(llm);
        Buy_Adapter_szjl adapter = new Buy_Adapter_szjl(mContext, list);
        mRv.setAdapter(adapter);
    }

    /**
     * Only a click from the rlBack id finishes the activity. Any other id falls through and does
     * nothing.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

}
