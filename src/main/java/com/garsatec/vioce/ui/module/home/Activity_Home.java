/*
 * Lists the chat rooms of one category, chosen by the cat_id and cat_name passed in the intent, as
 * a paged list with an ad image. initData reads the intent and sizes the items, installs the back
 * and refresh listeners, then requests page 1. Page 1, whether the first load or a refresh,
 * replaces listBeans and builds a new adapter; later pages append to it. After each successful
 * page, setLoadMore decides whether more pages can be pulled, and tapping a room opens that chat
 * room by its id.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.RoomList;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.AdapterHomeOther;
import com.garsatec.vioce.ui.adapter.Adapter_home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页---其他总分类---跳转到此页面
 */
public class Activity_Home extends BaseActivity {

    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;


    /**
     * Created in setView but never attached to a view. Later pages only call notifyDataSetChanged
     * on it.
     */
    private AdapterHomeOther adapterHomeOther;   //其他频道分类adapter

    private String user_id = "";
    private int page = 1;
    /**
     * Used when the intent carries no cat_id.
     */
    private String cat_id = "2";
    private String cat_name = "";
    private Adapter_home adapter_home;

    private List<RoomList.ResultBean.RoomListBean.ListBean> listBeans;
    private RoomList.ResultBean.AdImageBean adImageBean;
    /**
     * Page size the server reports with page 1. Until that response arrives, "20" is used.
     */
    private String listSize = "20";

    private int viewWidth = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        setView();
        setListener();
        sendHttp(0);
    }

    private void setView() {
        rlBack.setVisibility(View.VISIBLE);
        user_id = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");

        if (getIntent().getStringExtra("cat_name")!=null)
        {
            cat_name = getIntent().getStringExtra("cat_name");
        }

        if (getIntent().getStringExtra("cat_id")!=null)
        {
            cat_id = getIntent().getStringExtra("cat_id");
        }
        tvTitle.setText(cat_name);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half of the screen width after subtracting 30dp converted to pixels and rounded. For
        // example, at 1080 px and density 3: 30×3+0.5 = 90.5 truncates to 90, and (1080−90)/2 =
        // 495.
        viewWidth = (dm.widthPixels - (int) (30 * getResources().getDisplayMetrics().density + 0.5f)) / 2;

        listBeans = new ArrayList<>();
        adImageBean = new RoomList.ResultBean.AdImageBean();
        adapterHomeOther = new AdapterHomeOther();

    }



    private void setAdapter() {

        // Every page-1 response builds a new adapter here, so a refresh also resets the load-more
        // footer and click listener.
        adapter_home = new Adapter_home(mContext,adImageBean,listBeans, viewWidth);
        recyclerView.setAdapter(adapter_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //自定义加载的View
        adapter_home.setCustomLoadMoreView(new XRefreshViewFooter(mContext));

        adapter_home.setmOnItemClickListerer(new Adapter_home.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String chid) {
                // The room id, chid, comes from the clicked item. The second argument is passed as
                // null.
                ChatRoomTools.startChatRoomActivity(Activity_Home.this,null,chid);
            }
        });
    }

    /**
     * type is forwarded to HttpTools.isCloseDialog: 0 initial load, 2 refresh, 3 load more.
     */
    private void sendHttp(final int type){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("page",page+"");
        map.put("cat_id",cat_id);
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.getRoomList(requestBody).enqueue(new Callback<RoomList>() {
            @Override
            public void onResponse(Call<RoomList> call, Response<RoomList> response) {
                if (response.isSuccessful())
                {
                    if (response.body().getStatus().equals("1")){
                        if (response.body().getResult()!=null){
                            if (page == 1){
                                // Clearing the list first makes a refresh show only the fresh
                                // first page.
                                listBeans.clear();
                                listBeans.addAll(response.body().getResult().getRoom_list().getList());
                                adImageBean = response.body().getResult().getAd_image();
                                // The page size is read only on page 1. Later pages are compared
                                // against that value in setLoadMore.
                                listSize = response.body().getResult().getRoom_list().getPage_size();
                                setAdapter();
                            }else {
                                listBeans.addAll(response.body().getResult().getRoom_list().getList());
                                adImageBean = response.body().getResult().getAd_image();
                                adapterHomeOther.notifyDataSetChanged();
                                adapter_home.notifyDataSetChanged();
                            }
                            // Uses the size of just this page, not the total loaded.
                            setLoadMore(response.body().getResult().getRoom_list().getList().size());
                        }
                    }else {
                        // onLoadMore incremented page before the request. Stepping it back on
                        // failure makes the next pull ask for the same page. Refresh and initial
                        // loads already use page 1.
                        if (type == 3) page--;
                        ToastUtil.show(response.body().getText());
                    }
                }else {
                    if (type == 3) page--;
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                // Called on every outcome, here and in onFailure, with the same type the request
                // was started with.
                HttpTools.isCloseDialog(type,true,Activity_Home.this,null,xRefreshView);
            }

            @Override
            public void onFailure(Call<RoomList> call, Throwable t) {
                if (type == 3) page--;
                call.cancel();
                HttpTools.isCloseDialog(type,true,Activity_Home.this,null,xRefreshView);
            }
        });

    }

    private void setLoadMore(int pageCount) {
        // Compares page_size with the rooms of the page just loaded. With page_size 20, a page of
        // 15 rooms turns loading more off; a full page leaves it on.
        if (Integer.valueOf(listSize) > pageCount ){
            xRefreshView.setPullLoadEnable(false);
        }else {
            xRefreshView.setPullLoadEnable(true);
        }
    }

    private void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){

            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh always starts again from page 1, which replaces the list in sendHttp.
                page = 1;
                sendHttp(2);//2 刷新
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request. sendHttp steps it back on any failure.
                page++;
                sendHttp(3);//3加载更多
            }
        });
    }
}
