/*
 * Lists the items my_bag returns for type "2" in a two-column grid and toggles the selected one
 * between used and unused. State is kept in list, check and the latest adapter, all replaced by
 * setView on each load. Grid taps update check and the imBuy icon. imBuy posts use_goods for the
 * item at check and, on code "2000", reloads with the same index. imZS opens Activity_Buy_ZS with
 * type "2", and an event with code 1048865 reloads from index 0.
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
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Buy_Adapter_input;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回忆输入框
 */
public class Fragment_buy_input_back extends BaseFragment {

    @InjectView(R.id.mRv)
    public RecyclerView mRv;
    @InjectView(R.id.imZS)
    public ImageView imZS;
    @InjectView(R.id.imBuy)
    public ImageView imBuy;

    /**
     * Compared with list.size() before each use, since a reload may return a shorter list than the
     * last tapped position.
     */
    private int check = 0;

    private List<BuyList.DataBean> list;
    /**
     * Replaced on every load, so it always refers to the adapter currently on the grid.
     */
    private Buy_Adapter_input adapter;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Index 0 is passed, so this reload drops the current selection.
        if (event.getCode() == 1048865) {
            sendHttp(0);
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_buy_input_back;
    }


    @Override
    protected void initData() {
        // Both run before any data arrives; until the load succeeds, list is null and the click
        // handlers return early.
        sendHttp(0);
        setListener();
    }

    private void setListener() {
        imZS.setOnClickListener(view -> {
            if (list == null || check >= list.size()) {
                return;
            }
            BuyList.DataBean dataBean = list.get(check);
            startActivity(new Intent(mContext, Activity_Buy_ZS.class)
                    .putExtra("type", "2").putExtra("goods_id", dataBean.getGoods_id() + ""));
        });
        // The guard lives in sendHttpBuy, so a tap before the list loads does nothing and shows no
        // progress.
        imBuy.setOnClickListener(view -> {
                    sendHttpBuy();
                }
        );
    }

    private void sendHttpBuy() {
        if (list == null || check >= list.size()) {
            return;
        }
        showProgress();
        BuyList.DataBean dataBean = list.get(check);
        String context = dataBean.getStatus(); //0使用 1取消使用

        // Status "0" sends is_used "1" and status "1" sends is_used "0", flipping the item; any
        // other status leaves is_used out of the request.
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", dataBean.getGoods_id() + "");
        if (context.equals("0")) { //使用这个气泡
            map.put("is_used", "1");
        } else if (context.equals("1")) {
            map.put("is_used", "0");
        }

        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.use_goods(multipartBody).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                // The token is refreshed from the authorization header before success is tested,
                // so it is replaced on failed replies as well.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().msg);
                    if (response.body().code.equals("2000")) { //成功
                        // Keeps the same index so that after the reload the toggled item stays
                        // selected and the icon reflects its new status.
                        sendHttp(check);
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


    /**
     * Fetches the list and hands it to setView with checkNow; a code other than 2000 shows the
     * server message and leaves the current list and grid in place.
     */
    private void sendHttp(int checkNow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.my_bag(multipartBody).enqueue(new Callback<BuyList>() {
            @Override
            public void onResponse(Call<BuyList> call, Response<BuyList> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 2000) {
                        setView(response.body().getData(), checkNow);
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
     * The try block covers an empty list or a null status: for checkNow 0 on an empty list, get
     * throws, the icon keeps its previous image, and the grid is still rebuilt. Status "1" shows
     * buy_back_up, and anything else shows buy_back_common.
     */
    private void setView(List<BuyList.DataBean> data, int checkNow) {
        list = data;
        check = checkNow;
        try {
            BuyList.DataBean dataBean = list.get(checkNow);
            String context = dataBean.getStatus(); //0使用 1取消使用
            if(context.equals("1")){
                imBuy.setImageResource(R.drawable.buy_back_up);
            }else{
                imBuy.setImageResource(R.drawable.buy_back_common);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new Buy_Adapter_input(mContext, data, checkNow, 1);
        mRv.setAdapter(adapter);

        // Taps only set check and reapply the icon rule; nothing is sent until imBuy is pressed.
        adapter.setmOnItemClickListerer(pos -> {
            check = pos;
            try {
                BuyList.DataBean dataBean = list.get(check);
                String context = dataBean.getStatus(); //0使用 1取消使用
                if(context.equals("1")){
                    imBuy.setImageResource(R.drawable.buy_back_up);
                }else{
                    imBuy.setImageResource(R.drawable.buy_back_common);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


}
