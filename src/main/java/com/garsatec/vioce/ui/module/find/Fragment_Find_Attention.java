/*
 * Shows a paged list of records fetched with the current user id, a type parameter and a page
 * number, and lets the user delete records or comments, open a user's home page and follow several
 * members at once. initData installs the pull-to-refresh and load-more listeners, then requests
 * page 1. Each response either replaces or extends recordListBeans, which the adapter shares, and
 * setAdapter routes the adapter's item actions to confirmation dialogs and follow-up requests. The
 * page counter is shared by all load paths. It is reset to 1 before a reload, raised before a load
 * more, and lowered again when a load more fails. Event-bus events trigger a reload, remove a row,
 * or redraw the like state of one visible row.
 */
package com.garsatec.vioce.ui.module.find;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.entity.RecordBatchAttention;
import com.garsatec.vioce.entity.RecordDelRecord;
import com.garsatec.vioce.entity.RecordDelRecordComment;
import com.garsatec.vioce.entity.RecordFindInfo;
import com.garsatec.vioce.entity.RecordLikeRecord;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.interfaces.DialogListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;
import com.garsatec.vioce.ui.adapter.FindAttenttionAdapter;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发现关注的页面
 */
@SuppressLint("ValidFragment")
public class Fragment_Find_Attention extends BaseFragment {
    /**
     * These view fields are filled by the view injector and stay null until it has run.
     */
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.ll_noAttention)
    LinearLayout ll_noAttention;

    /**
     * Built anew by setAdapter on every successful page-1 load, and null before the first one,
     * which is why the event handlers check it.
     */
    private FindAttenttionAdapter adapter;
    private String userId = "";
    /**
     * Sent as the request's "type" parameter; the one-argument constructor replaces the default
     * "2".
     */
    private String type = "2";
    /**
     * Number of the page requested last; refresh paths set it to 1, load-more paths increment it
     * before the request.
     */
    private int page = 1;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by a
     * notify call on the adapter.
     */
    private List<RecordFindInfo.ResultBean.RecordListBean> recordListBeans = new ArrayList<>();

    public Fragment_Find_Attention() {
    }

    public Fragment_Find_Attention(String str) {
        this.type = str;
    }

    /**
     * Record id and comment id captured from the "delete_comment" action, read later by
     * sendDeleteCommentHttp once the dialog is confirmed.
     */
    private String dongtaiId = "";
    private String pinglunId = "";
    /**
     * Total record count from the last page-1 response, kept as a string and parsed in setAdapter.
     */
    private String listSize = "0";
    private LinearLayoutManager layoutManager;
    /**
     * Like state taken from the like event: "1" selects the liked icon, any other non-empty value
     * the plain one; while empty, setAdapterItem does nothing.
     */
    private String zanState = "";
    /**
     * Adapter position of the row whose like state changed.
     */
    private int index = 0;

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // All three codes restart from page 1 with the initial-load indicator.
            case 1048658:
            case 1048664:
            case 1048672:
                page = 1;
                sendHttp(0);
                break;
            case 1048661:
                // The event data must be a valid position in recordListBeans, otherwise
                // ArrayList.remove throws IndexOutOfBoundsException.
                int position = (int) event.getData();
                if (adapter != null) {
                    if (recordListBeans != null) {
                        recordListBeans.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1048694:
                // Element 0 is the like state and element 1 the row index as text; a non-numeric
                // index makes Integer.valueOf throw.
                List<String> list = (List<String>) event.getData();
                zanState = list.get(0);
                index = Integer.valueOf(list.get(1));
                // Passing null updates only the like icon, not the list of liking users.
                setAdapterItem(null);
                if (adapter != null) {
                    adapter.setDianZan(list);
                }
                break;
            case 1048695:
                // This event carries the users who liked, which setAdapterItem draws into the
                // row's flow layout.
                setAdapterItem((List<RecordLikeRecord.ResultBean>) event.getData());
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_find_child;
    }

    @Override
    protected void initData() {
        setListner();
        // Listeners must be installed before the first request, so its result can later switch
        // load-more on or off.
        sendHttp(0);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void setListner() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Both callbacks wait 500 ms on a Handler bound to the calling thread's looper
                // before changing page and sending the request.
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
                        // Incremented before the request; every failure path lowers it again, so a
                        // failed page 3 leaves page at 2 and the next load more asks for 3 again.
                        page++;
                        sendHttp(3);
                    }
                }, 500);
            }
        });


    }

    /**
     * The parameter is the indicator mode passed to HttpTools (0 first load, 2 refresh, 3 load
     * more at the call sites); it shadows the field, so the request uses this.type.
     */
    private void sendHttp(int type) {
        HttpTools.isShowDialog(type, null, this, xRefreshView);
        // The user id is re-read from shared preferences on every request rather than cached.
        userId = SharedPreferencesTools.getSP(getActivity(), "sp_userinfo", "id");
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        param.put("type", this.type);
        param.put("page", String.valueOf(page));
        // The parameters are packed into a multipart body by HttpEncrypt before sending.
        MultipartBody body = HttpEncrypt.sendArgumentString(param, getActivity());

        apiService.getRecordFindInfo(body).enqueue(new Callback<RecordFindInfo>() {

            @Override
            public void onResponse(Call<RecordFindInfo> call, Response<RecordFindInfo> response) {
                if (response.isSuccessful()) {
                    // Status "1" marks success; any other status shows the server's text and
                    // undoes a load-more increment.
                    if (response.body().getStatus().equals("1")) {
                        // The list is shown only when record_count parses above 0 and the page is
                        // non-empty. Otherwise the empty view replaces the list on page 1, and a
                        // later page ends loading more.
                        if (Integer.valueOf(response.body().getResult().getRecord_count()) > 0
                                && response.body().getResult().getRecord_list().size() > 0) {
                            ll_noAttention.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            // Example: page 1 returns 15 records with record_count "40", so
                            // listSize becomes "40" and the list is replaced; page 2 then appends
                            // its records and only notifies the existing adapter.
                            if (page == 1) {//刷新数据源
                                listSize = response.body().getResult().getRecord_count();
                                recordListBeans.clear();
                                recordListBeans.addAll(response.body().getResult().getRecord_list());
                                setAdapter();
                                setLoad();
                            } else {
                                recordListBeans.addAll(response.body().getResult().getRecord_list());
                                adapter.notifyDataSetChanged();
                            }
                        } else if (page == 1) {
                            ll_noAttention.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        } else {
                            xRefreshView.setLoadComplete(true);
                        }
                    } else {
                        // Page 1 is never lowered, so a failed refresh still leaves page at 1.
                        if (page > 1) page--;
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    if (page > 1) page--;
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // The indicator is closed with true whenever an HTTP response arrives, whatever
                // the status field says.
                HttpTools.isCloseDialog(type, true, null, Fragment_Find_Attention.this, xRefreshView);
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<RecordFindInfo> call, Throwable t) {
                if (page > 1) page--;
                call.cancel();
                hideProgress();
                // The failure path passes false, where a received response passes true.
                HttpTools.isCloseDialog(type, false, null, Fragment_Find_Attention.this, xRefreshView);
            }
        });
    }

    private void setLoad() {
        // Runs after setAdapter and overrides its load-more setting. Example: record_count 15 with
        // 15 loaded makes setAdapter disable loading, then this re-enables it because 15 is not
        // below 15.
        if (15 > recordListBeans.size()) {
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
    }

    private void setAdapter() {
        // Loading more stays enabled only while fewer records are held than listSize reports; a
        // count of zero, or equal counts, disables it, and equal counts also mark loading
        // complete.
        if (Integer.valueOf(listSize) != 0) {
            if (Integer.valueOf(listSize) == recordListBeans.size()) {
                xRefreshView.setPullLoadEnable(false);
                xRefreshView.setLoadComplete(true);
            } else {
                xRefreshView.setPullLoadEnable(true);
            }
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
        // Each page-1 load replaces the adapter, so the item listener below is installed again on
        // the new instance.
        adapter = new FindAttenttionAdapter(mContext, recordListBeans, apiService, application);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // A zero change duration keeps notifyDataSetChanged from animating changed rows.
        recyclerView.getItemAnimator().setChangeDuration(0);

        // Kept so setAdapterItem can find the on-screen view of a row by position.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        adapter.setmOnItemClickListerer(new FindAttenttionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, String action, String recordId, String commentId, int hotAdapterPosition) {
                // An empty action is ignored; each known action reuses recordId and commentId for
                // its own data.
                if (!action.equals("")) {
                    if (action.equals("delete")) {//删除自己的动态
                        showDeleteDongTaiDialog(position);
                    } else if (action.equals("delete_comment")) {//删除自己的评论
                        dongtaiId = recordId;
                        pinglunId = commentId;
                        showFindDialog(position, hotAdapterPosition);
                    } else if (action.equals("dashenORuser")) {//普通用户或者达人进入个人主页
                        // The action continues only when Check.isFastClick() returns true.
                        if (!Check.isFastClick()) {
                            return;
                        }
                        Intent intent_user = new Intent(mContext, Activity_UserHome.class);
                        // For this action commentId carries the seller id passed to
                        // Activity_UserHome.
                        intent_user.putExtra("seller_id", commentId);
                        startActivity(intent_user);
                    } else if (action.equals("sendHttpFindHot")) {//加载更多数据
                        // The adapter can also request the next page, using the same page
                        // increment as pull-to-load.
                        page++;
                        sendHttp(3);
                    }else if(action.equals("piliangguanzhu")){
                        // For this action recordId carries the member string sent to the
                        // batch-follow request.
                        sendBatchGunazhuHttp(recordId);
                    }
                }
            }
        });
    }

    /**
     * The dialog listener reports "1" for the delete button; only then is the delete request sent,
     * and the dialog is dismissed either way.
     */
    public void showDeleteDongTaiDialog(final int position) {
        DialogUtil.getInstance().showOneTextDialog(mContext, "确定要删除该条动态吗？", "删除",
                "取消", new DialogListener() {
                    @Override
                    public void Listener(Dialog myDialog, String type) {
                        if (type.equals("1")) {
                            sendDeleteDonTaiHttp(position);
                            myDialog.dismiss();
                        } else {
                            myDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Both positions are kept for the success callback, where the adapter removes the comment by
     * them.
     */
    public void showFindDialog(final int position, final int hotAdapterPosition) {
        DialogUtil.getInstance().showOneTextDialog(mContext, "删除我的评论", "删除", "取消", new DialogListener() {
            @Override
            public void Listener(Dialog myDialog, String type) {
                if (type.equals("1")) {
                    sendDeleteCommentHttp(position, hotAdapterPosition);
                    myDialog.dismiss();
                } else {
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * On success the list is reloaded from page 1 so it reflects the new follows.
     */
    private void sendBatchGunazhuHttp(String memberStr) {
        HttpTools.isShowDialog(1, null, this, xRefreshView);
        String userId = SharedPreferencesTools.getSP(getActivity(), "sp_userinfo", "id");
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        param.put("member_str", memberStr);
        MultipartBody parmsBody = HttpEncrypt.sendArgumentString(param, getActivity());
        apiService.getRecordBatchAttention(parmsBody).enqueue(new Callback<RecordBatchAttention>() {
            @Override
            public void onResponse(Call<RecordBatchAttention> call, Response<RecordBatchAttention> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        page = 1;
                        sendHttp(0);
                        ToastUtil.show(response.body().getText());
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<RecordBatchAttention> call, Throwable t) {
                call.cancel();
                hideProgress();
                // Only the failure path closes the indicator through HttpTools; the success path
                // relies on hideProgress.
                HttpTools.isCloseDialog(1, false, null, Fragment_Find_Attention.this, xRefreshView);
            }
        });
    }

    /**
     * Reads dongtaiId and pinglunId from the last "delete_comment" action, not from its
     * parameters.
     */
    private void sendDeleteCommentHttp(final int position, final int hotAdapterPosition) {
        String userId = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        param.put("comment_id", pinglunId);
        param.put("record_id", dongtaiId);
        MultipartBody parmsBody = HttpEncrypt.sendArgumentString(param, mContext);
        apiService.getRecordDelRecordComment(parmsBody).enqueue(new Callback<RecordDelRecordComment>() {

            @Override
            public void onResponse(Call<RecordDelRecordComment> call, Response<RecordDelRecordComment> response) {
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getText());
                    if (response.body().getStatus().equals("1")) {
                        adapter.setComment(hotAdapterPosition, position);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<RecordDelRecordComment> call, Throwable t) {
                call.cancel();
                hideProgress();
            }
        });
    }

    private void sendDeleteDonTaiHttp(final int position) {
        String userId = SharedPreferencesTools.getSP(getActivity(), "sp_userinfo", "id");
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        // The record id is read when the request is built, while the same position is removed
        // again when the response arrives.
        param.put("record_id", recordListBeans.get(position).getRecord_id());
        MultipartBody parmsBody = HttpEncrypt.sendArgumentString(param, getActivity());
        apiService.getRecordDelRecord(parmsBody).enqueue(new Callback<RecordDelRecord>() {
            @Override
            public void onResponse(Call<RecordDelRecord> call, Response<RecordDelRecord> response) {
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getText());
                    if (response.body().getStatus().equals("1")) {
                        recordListBeans.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<RecordDelRecord> call, Throwable t) {
                call.cancel();
                hideProgress();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Clearing the listener stops the adapter from calling back into a destroyed fragment.
            adapter.setmOnItemClickListerer(null);
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(null);
        }
    }

    public void setAdapterItem(List<RecordLikeRecord.ResultBean> likeList) {
        // Needs setAdapter to have run and a like event to have set zanState.
        if (layoutManager != null && !zanState.equals("")) {
            //找到点赞所在的item
            RelativeLayout relativeLayout = (RelativeLayout) layoutManager.findViewByPosition(index);
            if (relativeLayout == null) {
                return;
            }
            ImageView zanImageView = (ImageView) relativeLayout.findViewById(R.id.iv_zan);
            FlowLayout zanLayout = (FlowLayout) relativeLayout.findViewById(R.id.flowLayout);
            if (zanState.equals("1")) {
                zanImageView.setImageResource(R.drawable.find_zan_click);
            } else {
                zanImageView.setImageResource(R.drawable.find_zan);
            }
            if (likeList != null) {
                // FindUtils redraws the flow layout of the row from the given like list.
                FindUtils.getInstance().setLikeUserZanHou(mContext, zanLayout, apiService, likeList);
            }

        }
    }
}
