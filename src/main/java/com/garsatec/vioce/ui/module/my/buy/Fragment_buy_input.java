/*
 * Shows the items goods_list returns for type "2" in a two-column grid, tracks the tapped one in
 * check, and buys it through shopBuy when imBuy is tapped. initData starts the load and sets the
 * listeners, and setView stores the list and resets check to 0 on every load. imZS opens
 * Activity_Buy_ZS for the selected item with type "1". After a purchase the list is not reloaded;
 * only the server message is toasted.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.BuyList;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Buy_Adapter_input;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 输入框
 */
public class Fragment_buy_input extends BaseFragment {

    @InjectView(R.id.mRv)
    public RecyclerView mRv;
    @InjectView(R.id.imZS)
    public ImageView imZS;
    @InjectView(R.id.imBuy)
    public ImageView imBuy;

    /**
     * Index of the selected item in list: 0 after each load, then the position reported by the
     * adapter's click callback.
     */
    private int check = 0;

    private List<BuyList.DataBean> list;

    @Override
    protected int initLayout() {
        return R.layout.fragment_buy_input;
    }

    @Override
    protected void initData() {
        sendHttp();
        setListener();
    }

    private void setListener() {
        imZS.setOnClickListener(view -> {
            // Guards only on emptiness, relying on check staying inside the list it was set for.
            if (list == null || list.isEmpty()) return;
            BuyList.DataBean dataBean = list.get(check);
            startActivity(new Intent(mContext, Activity_Buy_ZS.class)
                    .putExtra("type", "1").putExtra("goods_id", dataBean.getGoods_id() + ""));
        });
        imBuy.setOnClickListener(view -> {
                    if (list == null || list.isEmpty()) return;
                    sendHttpBuy(list.get(check).getGoods_id() + "");
                }
        );
    }

    /**
     * Progress is shown before the request; both callbacks cancel the call and hide it again.
     */
    private void sendHttpBuy(String s) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", s);
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.shopBuy(multipartBody).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                // The authorization header replaces the stored token on every reply, whether it
                // succeeded or not.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().msg);
                    response.body().code.equals("2000");
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideProgress();
            }
        });
    }


    /**
     * Loads without showing progress; on code 2000 the list goes to setView, otherwise the server
     * message is toasted and the old list stays in place.
     */
    private void sendHttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.goods_list(multipartBody).enqueue(new Callback<BuyList>() {
            @Override
            public void onResponse(Call<BuyList> call, Response<BuyList> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 2000) {
                        setView(response.body().getData());
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<BuyList> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * Builds a new two-column grid and adapter each time and sets check back to 0, so after a
     * reload check points at the first item whatever was tapped before.
     */
    private void setView(List<BuyList.DataBean> data) {
        list = data;
        check = 0;

        mRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        Buy_Adapter_input adapter = new Buy_Adapter_input(mContext, data);
        mRv.setAdapter(adapter);

        // A tap only changes check; the purchase itself waits for imBuy.
        adapter.setmOnItemClickListerer(pos -> check=pos);
    }


}
