/*
 * Shows a paged list of records fetched with getRecordFindInfo in a RecyclerView wrapped by an
 * XRefreshView. initData wires the refresh listener and loads page 1. A page-1 response replaces
 * the list and builds a new FindAdapter over the same shared list, while later pages append to it;
 * record_count decides whether load-more stays enabled. Adapter callbacks open confirm dialogs or
 * start requests that delete a record or comment, batch-follow, share or play video. EventBus
 * codes either reload from page 1, remove an item, or update the like icon of a visible row.
 */
package com.garsatec.vioce.ui.module.find;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.garsatec.vioce.tools.find.dongtai.JumpActivity;
import com.garsatec.vioce.ui.adapter.FindAdapter;
import com.garsatec.vioce.ui.module.common.Activity_Video_Play;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class Fragment_Find_Hot extends BaseFragment {
    /**
     * Both views are assigned by Fragment_Find_Hot$$ViewInjector.inject and nulled by its reset.
     */
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until the first successful page-1 response, because only setAdapter creates it, and it
     * is replaced on every later page-1 load.
     */
    private FindAdapter adapter;
    private String userId = "";
    /**
     * Sent as the "type" request parameter; defaults to "1" unless the one-argument constructor
     * overrides it.
     */
    private String type = "1";
    /**
     * One-based page sent with each list request: refresh and reload set it to 1, load-more adds 1
     * before the request, and a failed load-more (load 3) subtracts 1 so the same page is asked
     * for next time.
     */
    private int page = 1;//上拉加载更多时需要用到的
    /**
     * The same list instance is handed to FindAdapter, so every add, clear or remove here must be
     * followed by a notify call on the adapter.
     */
    private List<RecordFindInfo.ResultBean.RecordListBean> recordListBeans = new ArrayList<>();
    /**
     * Set together with pinglunId by a "delete_comment" click and read later by
     * sendDeleteCommentHttp as record_id and comment_id.
     */
    private String dongtaiId = "";
    private String pinglunId = "";
    /**
     * Total count string from the page-1 response; setLoad parses it with Integer.valueOf, so a
     * non-numeric value would throw.
     */
    private String listSize = "0";
    private Intent intent;
    private RecordFindInfo.ResultBean resultAll;
    private LinearLayoutManager layoutManager;
    /**
     * Written with index by the like event; setAdapterItem returns early while it is still empty.
     */
    private String zanState = "";
    private int index = 0;

    public Fragment_Find_Hot() {
    }

    /**
     * Used when the caller needs a different type value for the request.
     */
    public Fragment_Find_Hot(String type) {
        this.type = type;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_find_child;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Three codes only reset to page 1 and reload with load 0; one removes the row at the
        // position carried as data; the last two update the like state of one row.
        switch (event.getCode()) {
            case 1048658:
                page = 1;
                sendHttp(0);
                break;
            case 1048660:
                // The event data must be an Integer within the list's bounds, or remove throws;
                // the row is removed from the shared list and then the adapter is notified both of
                // the removal and of a full change.
                int hotAdapterPosition = (int) event.getData();
                if (adapter != null) {
                    if (recordListBeans != null) {
                        recordListBeans.remove(hotAdapterPosition);
                        adapter.notifyItemRemoved(hotAdapterPosition);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1048664:
                page = 1;
                sendHttp(0);
                break;
            case 1048672:
                page = 1;
                sendHttp(0);
                break;
            case 1048678://动态点赞
                // Element 0 is the like state and element 1 the row position; for ["1", "3"] the
                // row at position 3 gets the filled icon.
                List<String> zanIds = (List<String>) event.getData();
                zanState = zanIds.get(0);
                index = Integer.valueOf(zanIds.get(1));
                // Passing null changes only the icon; the flow layout of liking users is refreshed
                // only by the next event, which carries the list.
                setAdapterItem(null);
                if (adapter != null) {
                    adapter.setDianZan(zanIds);
                }
                break;
            case 1048680://动态点赞红心加一个item
                // Reuses zanState and index stored by the previous like event, so this event is
                // meaningful only after that one.
                List<RecordLikeRecord.ResultBean> resultBeans = (List<RecordLikeRecord.ResultBean>) event.getData();
                setAdapterItem(resultBeans);
                break;
        }
    }

    @Override
    protected void initData() {
        // Gives resultAll a non-null value before any response replaces it.
        resultAll = new RecordFindInfo.ResultBean();
        setListner();
        // load 0 marks the initial request for HttpTools' dialog handling.
        sendHttp(0);

    }

    /**
     * 设置监听事件
     */
    private void setListner() {
        xRefreshView.setPullRefreshEnable(true);
        // Pull-down always restarts at page 1 with load 2, while load-more asks for the next page
        // with load 3.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                page = 1;
                sendHttp(2);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                page += 1;
                sendHttp(3);
            }
        });
    }

    /**
     * load tells HttpTools which indicator to show and close (0 initial or event reload, 1 batch
     * follow, 2 pull refresh, 3 load more); only load 3 rolls page back on failure.
     */
    private void sendHttp(final int load) {

        HttpTools.isShowDialog(load, null, this, xRefreshView);
        // The user id is read again on every request, so a change stored in preferences takes
        // effect on the next load.
        userId = SharedPreferencesTools.getSP(getActivity(), "sp_userinfo", "id");
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", userId);
        maps.put("type", type);
        maps.put("page", String.valueOf(page));
        // HttpEncrypt turns the parameter map into the multipart body that the service expects.
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(maps, getActivity());
        Call<RecordFindInfo> call = apiService.getRecordFindInfo(multipartBody);
        call.enqueue(new Callback<RecordFindInfo>() {
            @Override
            public void onResponse(Call<RecordFindInfo> call, Response<RecordFindInfo> response) {
                if (response.isSuccessful()) {
                    // Status "1" means success; any other status shows the server's text as a
                    // toast.
                    if (response.body().getStatus().equals("1")) {
                        resultAll = response.body().getResult();

                        // Page 1 replaces the whole list and rebuilds the adapter, and listSize is
                        // refreshed only here.
                        if (page == 1) {
                            listSize = response.body().getResult().getRecord_count();
                            recordListBeans.clear();
                            recordListBeans.addAll(response.body().getResult().getRecord_list());
                            setAdapter();

                        } else {
                            // Compares the total with the count before this page is appended;
                            // setLoad below re-checks after the append and decides the final
                            // state.
                            if (Integer.valueOf(listSize) == recordListBeans.size()) {
                                xRefreshView.setPullLoadEnable(false);
                            } else {
                                xRefreshView.setPullLoadEnable(true);
                            }
                            recordListBeans.addAll(response.body().getResult().getRecord_list());
                            adapter.notifyDataSetChanged();
                        }

                        setLoad();
                    } else {
                        // Undoes the increment made before the load-more request so the page can
                        // be requested again.
                        if (load == 3) page -= 1;
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    if (load == 3) page -= 1;
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }


                // Closes the indicator for this load type, passing true for a response and false
                // from onFailure.
                HttpTools.isCloseDialog(load, true, null, Fragment_Find_Hot.this, xRefreshView);
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<RecordFindInfo> call, Throwable t) {
                if (load == 3) page -= 1;
                call.cancel();
                hideProgress();
                HttpTools.isCloseDialog(load, false, null, Fragment_Find_Hot.this, xRefreshView);
            }
        });

    }

    /**
     * Keeps load-more enabled while fewer items are loaded than the total; with listSize "45", 40
     * loaded keeps it on and 45 turns it off.
     */
    private void setLoad() {
        if (Integer.valueOf(listSize) > recordListBeans.size()) {
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }

    //设置Adapter
    private void setAdapter() {
        // The adapter shares recordListBeans and receives the total count string from the latest
        // result.
        adapter = new FindAdapter(mContext, recordListBeans, resultAll.getRecord_count(), apiService);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置默认的XrefreshViewFooter
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(getActivity());
        adapter.setCustomLoadMoreView(xRefreshViewFooter);
        recyclerView.setNestedScrollingEnabled(false);
        // A zero change duration makes notifyDataSetChanged redraw rows without the change
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // Cached so setAdapterItem can find the row view of a liked item by position.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        adapter.setmOnItemClickListerer(new FindAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, String type, String id, String user, int adapterPosition) {
                // Dispatches on the type string from the adapter; an empty type does nothing and
                // unknown types fall through silently.
                if (type.equals("")) return;
                if (type.equals("delete")) {
                    showDeleteDongTaiDialog(position);
                } else if (type.equals("delete_comment")) {
                    // For this type the adapter passes the record id in id and the comment id in
                    // user; both are kept in fields until the dialog is confirmed.
                    dongtaiId = id;
                    pinglunId = user;
                    showFindDialog(position, adapterPosition);

                } else if (type.equals("dashenORuser")) {

                    // Check.isFastClick returning false ends the click here, so rapid repeated
                    // taps do not open the user page twice.
                    if (!Check.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, Activity_UserHome.class);
                    intent.putExtra("seller_id", user);
                    startActivity(intent);

                } else if (type.equals("sendHttpFindHot")) {
                    // Lets the adapter request the next page the same way onLoadMore does,
                    // including the rollback on failure.
                    page += 1;
                    sendHttp(3);
                } else if (type.equals("piliangguanzhu")) {
                    sendBatchGunazhuHttp(id);
                }
            }
        });

        // The second listener reports a list position that indexes recordListBeans directly.
        adapter.setOnItemClickListerer(new FindAdapter.mOnItemClickListener() {
            @Override
            public void onItemClick(int position, String type, Map<String, String> map) {
                if (type.equals("share")) {
                    DialogUtil.getInstance().showShareDialog(mContext, recordListBeans.get(position).getShare_image(), recordListBeans.get(position).getShare_title(),
                            recordListBeans.get(position).getShare_content(), recordListBeans.get(position).getShare_url());

                } else if (type.equals("videoPlay")) {
                    // Video play is skipped while Check.isFloatingWindow reports true for the
                    // application.
                    if (Check.isFloatingWindow(application)) {
                        return;
                    }
                    intent = new Intent(mContext, Activity_Video_Play.class);
                    intent.putExtra("url", recordListBeans.get(position).getVideo_url());
                    startActivity(intent);
                } else if (type.equals("goRank")) {
                    JumpActivity.Jump(mContext, Activity_Rank_New.class);
                } else if (type.equals("goRoom")) {
                }
            }
        });
    }

    /**
     * 动态删除dialog
     */
    public void showDeleteDongTaiDialog(final int position) {
        // The dialog listener passes "1" for the confirm button; any other value only dismisses
        // it.
        DialogUtil.getInstance().showOneTextDialog(mContext, "确定要删除该条动态吗？", "删除", "取消", new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String state) {
                if (state.equals("1")) {
                    sendDeleteDonTaiHttp(position);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * 评论信息的删除
     */
    public void showFindDialog(final int position, final int hotAdapterPosition) {
        // Confirming sends the delete with both positions captured when the comment was clicked.
        DialogUtil.getInstance().showOneTextDialog(mContext, "删除我的评论", "删除", "取消", new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String flg) {
                if (flg.equals("1")) {
                    sendDeleteCommentHttp(position, hotAdapterPosition);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

    }


    //一键关注的请求
    private void sendBatchGunazhuHttp(String id) {
        // Shows the indicator as load 1; a successful batch follow reloads the list from page 1
        // and shows the server text.
        HttpTools.isShowDialog(1, null, this, xRefreshView);
        String userId = SharedPreferencesTools.getSP(getActivity(), "sp_userinfo", "id");
        Map<String, String> mapBatch = new HashMap<>();
        mapBatch.put("user_id", userId);
        mapBatch.put("member_str", id);
        MultipartBody multipartBatchGuanzhu = HttpEncrypt.sendArgumentString(mapBatch, getActivity());


        Call<RecordBatchAttention> recordBatchAttentionCall = apiService.getRecordBatchAttention(multipartBatchGuanzhu);

        recordBatchAttentionCall.enqueue(new Callback<RecordBatchAttention>() {
            @Override
            public void onResponse(Call<RecordBatchAttention> call, Response<RecordBatchAttention> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        // page must be reset before sendHttp(0) so the reload replaces the list
                        // instead of appending.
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
                HttpTools.isCloseDialog(1, false, null, Fragment_Find_Hot.this, xRefreshView);
            }
        });
    }

    /**
     * 删除我的评论的请求
     */
    private void sendDeleteCommentHttp(final int position, final int hotAdapterPosition) {
        // Uses dongtaiId and pinglunId as they are at send time, which the last "delete_comment"
        // click set.
        String userId = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        Map<String, String> mapComment = new HashMap<>();
        mapComment.put("user_id", userId);
        mapComment.put("comment_id", pinglunId);
        mapComment.put("record_id", dongtaiId);
        MultipartBody multipartBodyComment = HttpEncrypt.sendArgumentString(mapComment, mContext);
        final Call<RecordDelRecordComment> recordDelRecordCommentCall = apiService.getRecordDelRecordComment(multipartBodyComment);
        recordDelRecordCommentCall.enqueue(new Callback<RecordDelRecordComment>() {
            @Override
            public void onResponse(Call<RecordDelRecordComment> call, Response<RecordDelRecordComment> response) {
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getText());


                    if (response.body().getStatus().equals("1")) {
                        // The adapter updates its own comment data for the two positions; only
                        // status "1" changes the list.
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


    /**
     * 删除我的动态
     */
    private void sendDeleteDonTaiHttp(final int position) {
        String userId = SharedPreferencesTools.getSP(getActivity(), "sp_userinfo", "id");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // The record id is read from the position captured when the dialog opened, before the
        // request is sent.
        map.put("record_id", recordListBeans.get(position).getRecord_id());
        MultipartBody delMulti = HttpEncrypt.sendArgumentString(map, getActivity());
        Call<RecordDelRecord> recordDelRecordCall = apiService.getRecordDelRecord(delMulti);
        recordDelRecordCall.enqueue(new Callback<RecordDelRecord>() {
            @Override
            public void onResponse(Call<RecordDelRecord> call, Response<RecordDelRecord> response) {
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getText());
                    if (response.body().getStatus().equals("1")) {
                        // Removes by the same captured position once the server reports status
                        // "1", then redraws the whole list.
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
        // Drops the adapter's item-click listener so the adapter holds no reference back to this
        // fragment.
        if (adapter != null) {
            adapter.setmOnItemClickListerer(null);
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(null);
        }

    }

    /**
     * Updates the like icon of the row at index in place, and when resultBeans is non-null also
     * redraws that row's flow layout through FindUtils.
     */
    public void setAdapterItem(List<RecordLikeRecord.ResultBean> resultBeans) {

        // layoutManager stays null until setAdapter runs, so like events before the first page-1
        // load are ignored.
        if (layoutManager != null) {
            // An empty zanState is treated as "no pending like" and skipped.
            if (zanState.equals("")) return;
            RelativeLayout view = (RelativeLayout) layoutManager.findViewByPosition(index);
            // the item may not be laid out (scrolled off screen)
            if (view == null) return;

            // The row layout must contain iv_zan and flowLayout views, and the row root is cast to
            // RelativeLayout above.
            ImageView iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
            FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
            // State "1" shows the clicked drawable; any other non-empty state shows the plain one.
            if (zanState.equals("1")) {
                iv_zan.setImageResource(R.drawable.find_zan_click);
            } else {
                iv_zan.setImageResource(R.drawable.find_zan);
            }
            if (resultBeans != null) {
                FindUtils.getInstance().setLikeUserZanHou(mContext, flowLayout, apiService, resultBeans);
            }
        }

    }

}
