/*
 * Lists the records of one user, either the seller_id passed in the intent or the signed-in user,
 * with pull-to-refresh and paging. sendHttp loads page 1 into a fresh adapter and appends later
 * pages. The page counter is raised before each load-more and lowered again if that load fails.
 * Item clicks from the adapter lead to deleting a record or comment behind a confirm dialog,
 * opening another user's home, or loading the next page. EventBus events reload the list, repaint
 * the like state of one visible row, or remove a row.
 */
package com.garsatec.vioce.ui.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.MyRecordList;
import com.garsatec.vioce.entity.RecordDelRecord;
import com.garsatec.vioce.entity.RecordDelRecordComment;
import com.garsatec.vioce.entity.RecordLikeRecord;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.interfaces.DialogListener;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;
import com.garsatec.vioce.ui.adapter.PertionAttentionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Pertion_Attention extends BaseActivity {

    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ll_noAttention)
    LinearLayout ll_noAttention;

    private Intent intent;
    private LinearLayoutManager layoutManager;
    private PertionAttentionAdapter adapter;
    private List<MyRecordList.ResultBean.RecordListBean> data;
    /**
     * seller_id names whose records are listed. listSize is the total record count the server
     * reports on page 1, kept as a string and parsed in setAdapter.
     */
    private String seller_id, listSize;
    private int page = 1;
    /**
     * str and index hold the like flag and row position from the last like event; while str is
     * empty, setAdapterItem does nothing.
     */
    private String str = "";
    private int index = 1;
    /**
     * Record and comment ids from the latest delete_comment click, read by sendDeleteCommentHttp
     * once the dialog is confirmed. A second click before confirming overwrites them.
     */
    private String dongtaiId = "";
    private String pinglunId = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_pertion_attention;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // reload the list
            case 1048664:
                page = 1;
                sendHttp(0);
                break;
            // like state changed
            case 1048692:
                // The payload carries the like flag at index 0 and the row position as a string at
                // index 1. setAdapterItem(null) repaints only the icon, and the whole list is then
                // passed to the adapter.
                List list = (List) event.getData();
                str = (String) list.get(0);
                index = Integer.valueOf((String) list.get(1));
                setAdapterItem(null);
                if (adapter != null) {
                    adapter.setDianZan(list);
                }
                break;
            // liked users changed
            case 1048693:
                List<RecordLikeRecord.ResultBean> list1 = (List<RecordLikeRecord.ResultBean>) event.getData();
                setAdapterItem(list1);
                break;
            // item removed
            case 1048691:
                // The payload is unboxed to int so List.remove(int) drops by index, not by value;
                // an index outside data throws.
                int itemCount = (Integer) event.getData();
                if (adapter != null && data != null) {
                    data.remove(itemCount);
                    adapter.notifyItemRemoved(itemCount);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        setView();
        sendHttp(0);
        setLinstener();
    }

    private void setView() {
        tvTitle.setText("个人动态");
        data = new ArrayList<>();
        // Without a seller_id extra, the signed-in user's id from shared preferences is used.
        if (getIntent().getStringExtra("seller_id") != null) {
            seller_id = getIntent().getStringExtra("seller_id");
        } else {
            seller_id = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        }
    }

    private void sendHttp(final int type) {
        HttpTools.isShowDialog(type, Activity_Pertion_Attention.this, null, xRefreshView);
        HashMap<String, String> paramas = new HashMap<>();
        // userId selects whose records are fetched and user_id is the viewer; the two are equal
        // when no seller_id extra was given.
        paramas.put("userId", seller_id);
        paramas.put("page", String.valueOf(page));
        paramas.put("user_id", "" + SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        MultipartBody body = HttpEncrypt.sendArgumentString(paramas, mContext);
        Call<MyRecordList> call = apiService.getMyRecordList(body);
        call.enqueue(new Callback<MyRecordList>() {
            @Override
            public void onResponse(Call<MyRecordList> call, Response<MyRecordList> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        if (response.body().getResult().getRecord_list() != null) {
                            // Page 1 clears the old list, points data at the list from the
                            // response and builds a new adapter over it. Later pages append and
                            // reuse adapter, which must already exist from a page-1 load.
                            if (page == 1) {
                                data.clear();
                                data = response.body().getResult().getRecord_list();
                                listSize = response.body().getResult().getRecord_count();
                                setAdapter();
                            } else {
                                data.addAll(response.body().getResult().getRecord_list());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Undoes the page++ done before a load-more when the server rejects it or the HTTP
                // status fails; short-circuiting means body() is read only after isSuccessful.
                // Example: page 3 is requested, status is not "1", and page returns to 2.
                if (type == 3 && !(response.isSuccessful() && response.body().getStatus().equals("1"))) {
                    page--;
                }
                HttpTools.isCloseDialog(type, true, Activity_Pertion_Attention.this, null, xRefreshView);
                call.cancel();
            }

            @Override
            public void onFailure(Call<MyRecordList> call, Throwable t) {
                call.cancel();
                // The same roll-back applies to a load-more that got no response at all.
                if (type == 3) {
                    page--;
                }
                HttpTools.isCloseDialog(type, false, Activity_Pertion_Attention.this, null, xRefreshView);
            }
        });
    }

    /**
     * Runs only for page-1 results, so the load-more switch at the end is set from the server
     * total on each fresh load and is not rechecked as pages are appended.
     */
    private void setAdapter() {
        adapter = new PertionAttentionAdapter(mContext, data, apiService, application);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // A zero-length change animation makes notifyDataSetChanged redraw rows without an
        // animated transition.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // Kept so setAdapterItem can look up on-screen rows by position.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        adapter.setmOnItemClickListerer(new PertionAttentionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type, String dong_taiId, String pinglun_Id, int hotAdapterPosition) {
                // type picks the action. For dashenORuser, the pinglun_Id argument carries the
                // user id passed on as seller_id. sendHttpFindHot advances page and loads the next
                // batch the same way a pull-up does.
                if (!type.equals("")) {
                    if (type.equals("delete")) {
                        showDeleteDongTaiDialog(position);
                    } else if (type.equals("delete_comment")) {
                        dongtaiId = dong_taiId;
                        pinglunId = pinglun_Id;
                        showFindDialog(position, hotAdapterPosition);
                    } else if (type.equals("dashenORuser")) {
                        intent = new Intent(mContext, Activity_UserHome.class);
                        intent.putExtra("seller_id", pinglun_Id);
                        startActivity(intent);
                    } else if (type.equals("sendHttpFindHot")) {
                        page++;
                        sendHttp(3);
                    }
                }
            }
        });
        // Load-more stays on while the reported total exceeds the rows received: a count of "25"
        // with 10 rows enables it, and "10" with 10 rows disables it.
        if (Integer.valueOf(listSize) > data.size()) {
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }

    private void setLinstener() {
        // Both actions run 500 ms later through a Handler on the calling thread. Refresh resets
        // page to 1; load-more raises it before the request, and sendHttp lowers it again on
        // failure.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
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
                        page++;
                        sendHttp(3);
                    }
                }, 500);
            }
        });
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                // Event 1048706 is sent before the screen closes; onKeyDown sends the same event
                // for the back key.
                EventBusUtil.sendEvent(new Event<>(1048706));
                finish();
                break;
        }
    }

    //    删除我的动态
    public void showDeleteDongTaiDialog(final int position) {
        DialogUtil.getInstance().showOneTextDialog(mContext, "确定要删除该条动态吗？", "删除", "取消", new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String content) {
                // Only a content of "1" sends the delete; any other value just dismisses the
                // dialog.
                if (content.equals("1")) {
                    sendDeleteDonTaiHttp(position);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private void sendDeleteDonTaiHttp(final int position) {
        String userId = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        HashMap<String, String> paramas = new HashMap<>();
        paramas.put("user_id", userId);
        // The record id is read from data at the captured position when the request is built, so
        // that position must still match the row the user picked.
        paramas.put("record_id", data.get(position).getRecord_id());
        MultipartBody body = HttpEncrypt.sendArgumentString(paramas, mContext);
        Call<RecordDelRecord> call = apiService.getRecordDelRecord(body);
        call.enqueue(new Callback<RecordDelRecord>() {
            @Override
            public void onResponse(Call<RecordDelRecord> call, Response<RecordDelRecord> response) {
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getText());
                    // A response with status "1" removes the row at position. ll_noAttention
                    // then shows only when nothing is left.
                    if ("1".equals(response.body().getStatus())) {
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                        if (data.size() == 0) {
                            ll_noAttention.setVisibility(View.VISIBLE);
                        } else {
                            ll_noAttention.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<RecordDelRecord> call, Throwable t) {
                call.cancel();
            }
        });
    }

    //    删除我的评论
    public void showFindDialog(final int position, final int hotAdapterPosition) {
        DialogUtil.getInstance().showOneTextDialog(mContext, "删除我的评论", "删除", "取消", new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String content) {
                // As in the record dialog, only "1" triggers the request.
                if (content.equals("1")) {
                    sendDeleteCommentHttp(position, hotAdapterPosition);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private void sendDeleteCommentHttp(final int position, final int hotAdapterPosition) {
        String userId = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        HashMap<String, String> paramas = new HashMap<>();
        paramas.put("user_id", userId);
        // The ids come from fields set at click time rather than from parameters, so they reflect
        // the latest delete_comment click.
        paramas.put("comment_id", pinglunId);
        paramas.put("record_id", dongtaiId);
        MultipartBody body = HttpEncrypt.sendArgumentString(paramas, mContext);
        Call<RecordDelRecordComment> call = apiService.getRecordDelRecordComment(body);
        call.enqueue(new Callback<RecordDelRecordComment>() {
            @Override
            public void onResponse(Call<RecordDelRecordComment> call, Response<RecordDelRecordComment> response) {
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getText());
                    if (response.body().getStatus().equals("1")) {
                        // The adapter receives both positions captured at click time, and the list
                        // is then redrawn in full.
                        adapter.setComment(hotAdapterPosition, position);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<RecordDelRecordComment> call, Throwable t) {
                call.cancel();
            }
        });
    }

    public void setAdapterItem(List<RecordLikeRecord.ResultBean> pinglunList) {
        // Does nothing before setAdapter has run, for row 0, or while no like event has set str.
        if (layoutManager != null && index != 0 && !str.equals("")) {
            RelativeLayout view = (RelativeLayout) layoutManager.findViewByPosition(index);
            // findViewByPosition returns null for a row that is not currently laid out, so
            // off-screen rows are skipped.
            if (view == null) {
                return;
            }
            // The row root is cast to RelativeLayout and must contain iv_zan and flowLayout.
            ImageView iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
            FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);

            // A flag of "1" shows the liked icon; any other value shows the unliked one.
            if (str.equals("1")) {
                iv_zan.setImageResource(R.drawable.find_zan_click);
            } else {
                iv_zan.setImageResource(R.drawable.find_zan);
            }
            // Given a list of liked users, FindUtils rebuilds flowLayout; with null, only the icon
            // changes.
            if (pinglunList != null) {
                FindUtils.getInstance().setLikeUserZanHou(mContext, flowLayout, apiService, pinglunList);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled: it sends event 1048706, finishes and returns
        // true to consume the key, while repeats fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBusUtil.sendEvent(new Event<>(1048706));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
