/*
 * Loads the rooms of one category and shows them in a two-column grid that the user can pull down
 * to reload. initData reads the category id from the fragment arguments, sets up the refresh
 * layout and sends the first request. Each later pull-down sends the same request again. On a
 * success code the returned room list replaces room_list and setView rebuilds the grid. Otherwise
 * the refresh ends as failed and an error toast is shown. Every response, successful or not, also
 * stores its "authorization" header as the app token.
 */
package com.garsatec.vioce.ui.module.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ShouYe;
import com.garsatec.vioce.entity.ShouYeMore;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.AdapterHomeTop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页：更多
 */
public class Fragment_main_more extends BaseFragment {
    /**
     * Read from the arguments in initData; with no arguments bundle it stays null, and "" + cat_id
     * then sends the text "null" as cate_id.
     */
    private String cat_id;
    @InjectView(R.id.mRefresh)
    SmartRefreshLayout mRefresh;
    @InjectView(R.id.mRv)
    RecyclerView mRv;

    private List<ShouYe.DataBean.RoomListBean> room_list;

    /**
     * The id goes into the arguments Bundle under "cat_id", so initData can read it back even
     * after Android recreates the fragment from its saved arguments.
     */
    public static Fragment_main_more newInstance(String cat_id) {
        Bundle args = new Bundle();
        args.putString("cat_id", cat_id);
        Fragment_main_more fragment = new Fragment_main_more();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_main_more;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cat_id = bundle.getString("cat_id");
        }
        setListener();
        sendHttp();
    }


    private void setListener() {
        // Only pull-down refresh is allowed; load-more and overscroll are off, and the content
        // ignores touches while a refresh runs, so repeated taps cannot start extra requests.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableOverScrollDrag(false);
        mRefresh.setDisableContentWhenRefresh(true);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            sendHttp();
        });
    }

    private void sendHttp() {
        Map<String, String> hashMap = new HashMap<>();
        // The server key is "cate_id" while the argument key is "cat_id"; both spellings must stay
        // as they are.
        hashMap.put("cate_id", "" + cat_id);

        MultipartBody build = HttpEncrypt.sendArgumentString(hashMap, mContext);

        Call<ShouYeMore> shouyeData = apiService.more_room(build);
        shouyeData.enqueue(new Callback<ShouYeMore>() {
            @Override
            public void onResponse(Call<ShouYeMore> call, Response<ShouYeMore> response) {
                // Runs before any status check, so the token is replaced even by failed or
                // non-2000 responses.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Only the code "2000" counts as success; any other code shows the server's
                    // msg.
                    if (response.body().getCode().equals("2000")) {
                        mRefresh.finishRefresh(true);
                        ShouYeMore shouye = response.body();
                        room_list = shouye.getData().getRoom_list();
                        setView();
                    } else {
                        mRefresh.finishRefresh(false);
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    mRefresh.finishRefresh(false);
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Cancelled once handled so the call is not reused.
                call.cancel();
            }

            @Override
            public void onFailure(Call<ShouYeMore> call, Throwable t) {
                mRefresh.finishRefresh(false);
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }


    private void setView() {
        // Each call makes a new layout manager and adapter, so every successful refresh replaces
        // the grid.
        mRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        AdapterHomeTop adapterShouyeSearch = new AdapterHomeTop(mContext, room_list);
        mRv.setAdapter(adapterShouyeSearch);

    }
}
