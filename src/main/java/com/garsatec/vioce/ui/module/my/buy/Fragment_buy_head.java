/*
 * Shows the goods for request type "1" in a three-column grid and acts on the selected item.
 * sendHttp fills the list field and resets the selected index check to 0. The adapter then moves
 * check as cells are tapped. imZS opens Activity_Buy_ZS for the selected goods_id, and imBuy posts
 * that goods_id to shopBuy. Both buttons read the shared list and check, and they do nothing until
 * a non-empty list has arrived.
 */
package com.garsatec.vioce.ui.module.my.buy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.BuyList;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Buy_Adapter_head;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_buy_head extends BaseFragment {


    @InjectView(R.id.mRv)
    public RecyclerView mRv;


    @InjectView(R.id.imZS)
    public ImageView imZS;


    @InjectView(R.id.imBuy)
    public ImageView imBuy;


    @Override
    protected int initLayout() {
        // The layout must contain the mRv, imZS and imBuy ids that the injector requires.
        return R.layout.fragment_buy_input;
    }

    @Override
    protected void initData() {
        sendHttp();
        // Listeners are set right after the request is queued, before the list arrives, so the
        // click handlers need their own list guards.
        setListener();
    }


    private void setListener() {

        imZS.setOnClickListener(view -> {

            // Ignores the tap while list is still null, or when the server returned an empty list.
            if (list == null || list.isEmpty()) {
                return;
            }
            // check is the index last reported by the adapter, and is 0 after each setView.
            BuyList.DataBean bean = list.get(check);

            // The goods_id is turned into a String by "" + value. For example, the id 15 becomes
            // the extra "15", sent with type "1".
            startActivity(new Intent(mContext, Activity_Buy_ZS.class).putExtra("type", "1").putExtra("goods_id", "" + bean.getGoods_id()));


        });

        imBuy.setOnClickListener(view -> {

            if (list == null || list.isEmpty()) {
                return;
            }
            // Buys the currently selected goods. Without a selection tap, that is the item at
            // index 0.
            sendHttpBuy("" + list.get(check).getGoods_id());
        });


    }


    private void sendHttpBuy(String goods_id) {

        // Progress is shown here. Every callback path of this request hides it again.
        showProgress();

        HashMap<String, String> map = new HashMap<>();

        map.put("goods_id", goods_id);

        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);

        apiService.shopBuy(body).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {

                MyApplication.getThis().setToken(response.headers().get("authorization"));

                if (response.isSuccessful()) {
                    // The server message is shown for any code once the HTTP status is successful.
                    // A "2000" code triggers nothing beyond that toast.
                    ToastUtil.show(response.body().msg);
                    if (response.body().code.equals("2000")) {

                    }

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

    private void sendHttp() {

        HashMap<String, String> map = new HashMap<>();

        // Type "1" is the only argument sent to goods_list.
        map.put("type", "1");

        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);

        apiService.goods_list(body).enqueue(new Callback<BuyList>() {
            @Override
            public void onResponse(Call<BuyList> call, Response<BuyList> response) {

                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Here the code is an int, compared with 2000. Other values toast msg and
                    // leave list untouched.
                    if (response.body().getCode() == 2000) {
                        // The data goes straight to setView, which keeps this exact list as the
                        // source for both buttons.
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
     * Null until the first successful goods response. The two click guards test it.
     */
    private List<BuyList.DataBean> list;
    /**
     * The index of the selected grid cell, starting at 0.
     */
    private int check = 0;

    private void setView(List<BuyList.DataBean> list) {

        this.list = list;
        // Resets the selection so that it refers to the new list. If that list is empty, the click
        // guards stop list.get(0) from running.
        check = 0;

        // Three columns, so for example seven goods fill rows of 3, 3 and 1.
        GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        mRv.setLayoutManager(glm);

        Buy_Adapter_head adapter = new Buy_Adapter_head(mContext, list);

        mRv.setAdapter(adapter);

        // The lambda parameter shadows the field, so the "this." prefix is what stores the
        // reported index in the field.
        adapter.setmOnItemClickListerer(check -> this.check = check);


    }

}
