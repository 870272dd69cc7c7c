/*
 * Loads the users this account follows and lists them, or shows a no-follows message. It follows
 * the same flow as Fragment_buy_fs: type "1" goes through HttpEncrypt, the token is refreshed, and
 * the string code "2000" gates the result. It calls follow_users instead of fans_users and reuses
 * the fans layout, the Fans entity and Buy_Adapter_fs. Row taps are forwarded to the host's
 * mOnItemClickListerer, which must be set before the user taps a row.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Fans;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Buy_Adapter_fs;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_buy_gz extends BaseFragment {


    @InjectView(R.id.mRv)
    public RecyclerView mRv;


    @InjectView(R.id.tvNull)
    public TextView tvNull;

    @Override
    protected int initLayout() {

        // Uses the fragment_buy_fs layout, so this screen and Fragment_buy_fs depend on the same
        // mRv and tvNull ids.
        return R.layout.fragment_buy_fs;
    }

    @Override
    protected void initData() {
        // Starting the request is the only setup. The list is filled when the callback fires.
        sendHttp();
    }


    private void sendHttp() {

        HashMap<String, String> map = new HashMap<>();

        // Sends type "1" to follow_users.
        map.put("type", "1");

        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);

        apiService.follow_users(body).enqueue(new Callback<Fans>() {
            @Override
            public void onResponse(Call<Fans> call, Response<Fans> response) {

                // Refreshes the stored token on every response, successful or not.
                MyApplication.getThis().setToken(response.headers().get("authorization"));

                if (response.isSuccessful()) {
                    // The code is a String and must equal "2000". Any other value toasts msg and
                    // leaves the views unchanged.
                    if (response.body().getCode().equals("2000")) {
                        // A null list and an empty list lead to the same visible no-follows text.
                        if (response.body().getData() != null) {
                            if (response.body().getData().size() > 0) {
                                setView(response.body().getData());
                                tvNull.setVisibility(View.GONE);
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                                tvNull.setText("你还没有关注哦！");
                            }

                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                            tvNull.setText("你还没有关注哦！");
                        }


                    } else {

                        ToastUtil.show(response.body().getMsg());
                    }

                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Cancels the completed call before hiding progress. The failure path uses the
                // same pair.
                call.cancel();
                hideProgress();
            }


            @Override
            public void onFailure(Call<Fans> call, Throwable t) {
                // A network failure gets the same generic toast as an unsuccessful HTTP status.
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideProgress();
            }
        });
    }


    /**
     * Installs a new vertical layout and a new Buy_Adapter_fs over the given list. Each call
     * replaces the earlier adapter.
     */
    private void setView(List<Fans.DataBean> list) {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(llm);

        Buy_Adapter_fs adapter = new Buy_Adapter_fs(mContext, list);

        mRv.setAdapter(adapter);

        // Forwards each row tap to the current mOnItemClickListerer, which is looked up when the
        // tap happens.
        adapter.setmOnItemClickListerer(bean -> mOnItemClickListerer.onItemClick(bean));

    }

    /**
     * Lets the host receive the followed user's Fans.DataBean when a row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(Fans.DataBean bean);
    }


    /**
     * Stays null until the host calls the setter, and row taps depend on it.
     */
    public OnItemClickListener mOnItemClickListerer;

    /**
     * Sets or replaces the host's listener. The change takes effect at the next tap.
     */
    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }
}
