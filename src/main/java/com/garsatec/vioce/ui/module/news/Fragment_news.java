/*
 * Drives the message page's two tabs and reloads the conversation list from notice_list. sendHttp
 * is the single reload path. It is called on start, on pull-to-refresh, when the fragment is shown
 * again, on MessageEvent updates, on event 1048648 and after a successful delete. Each successful
 * response replaces data and builds a new FullDelDemoAdapter, whose taps open a chat and whose
 * swipes call getDelMsg. After every load postUnread sums the IM SDK's unread counts and
 * broadcasts them. The observer registered in initData is removed in onDestroyView.
 */
package com.garsatec.vioce.ui.module.news;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.NewList;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.msg.IntoChatTools;
import com.garsatec.vioce.msg.presentation.event.MessageEvent;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.FullDelDemoAdapter;
import com.garsatec.vioce.ui.module.my.Activity_fans;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息页：消息（会话列表：系统消息行 + 私聊，侧滑删除）/ 关注 两个子页，“粉丝”打开粉丝页 Activity_fans。
 * 事件 1048836："1" 通知（打开系统消息）、"2" 聊天、"3" 粉丝；1048648 重新加载会话列表；
 * 未读私聊数以 String 发事件 1048647（主页和房间的小红点）。
 */
public class Fragment_news extends BaseFragment implements Observer {

    @InjectView(R.id.ms_tvNewsMsg)
    TextView tvNewsMsg;
    @InjectView(R.id.ms_tvNewsFollow)
    TextView tvNewsFollow;
    @InjectView(R.id.ms_tvNewsFans)
    TextView tvNewsFans;
    @InjectView(R.id.ms_srlNews)
    SwipeRefreshLayout srlNews;
    @InjectView(R.id.ms_rvNews)
    RecyclerView rvNews;
    @InjectView(R.id.ms_tvNewsEmpty)
    TextView tvNewsEmpty;
    @InjectView(R.id.ms_flNewsSub)
    FrameLayout flNewsSub;

    /**
     * Holds the latest list response. sendHttpDel reads positions from it and postUnread reads
     * accounts from it.
     */
    private NewList.DataBean data;
    private FullDelDemoAdapter adapter;
    private Fragment_follow fragmentFollow;
    /**
     * Bound to the main looper, so update can move its reload onto the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int initLayout() {
        return R.layout.ms_fragment_news;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 1048836:
                // Concatenation turns a null payload into "null", which matches none of the
                // branches.
                String position = "" + event.getData();
                if (position.equals("1")) {
                    selectTab(0);
                    // Switches to the message tab first, then opens the system messages screen on
                    // top.
                    startActivity(new Intent(mContext, Activity_System.class));
                } else if (position.equals("2")) {
                    selectTab(0);
                } else if (position.equals("3")) {
                    startActivity(new Intent(mContext, Activity_fans.class));
                }
                break;
            case 1048648:
                sendHttp();
                break;
        }
    }

    @Override
    protected void initData() {
        tvNewsMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        tvNewsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        tvNewsFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Activity_fans.class));
            }
        });
        rvNews.setLayoutManager(new LinearLayoutManager(mContext));
        srlNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendHttp();
            }
        });
        MessageEvent.getInstance().addObserver(this);
        // The message tab is shown before the first response, so the empty label appears until
        // sendHttp fills the list.
        selectTab(0);
        sendHttp();
    }

    /**
     * 0 消息，1 关注；关注页第一次选中时加入
     */
    private void selectTab(int tab) {
        tvNewsMsg.setSelected(tab == 0);
        tvNewsFollow.setSelected(tab == 1);
        srlNews.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        flNewsSub.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        if (tab == 0) {
            // The empty label shows while no adapter exists yet or when the adapter has no items.
            tvNewsEmpty.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        tvNewsEmpty.setVisibility(View.GONE);
        // The follow fragment is added to flNewsSub only once. Later switches only change
        // visibility. commitAllowingStateLoss lets the add go through even after the state has
        // been saved.
        if (fragmentFollow == null) {
            fragmentFollow = new Fragment_follow();
            getChildFragmentManager().beginTransaction().add(R.id.ms_flNewsSub, fragmentFollow).commitAllowingStateLoss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list and unread count are refreshed.
        if (!hidden) {
            sendHttp();
        }
    }

    /**
     * 新的私聊消息到达：刷新会话列表和未读数
     */
    @Override
    public void update(Observable o, Object arg) {
        // The reload is posted to the main thread. isAdded and the rvNews check skip it once the
        // fragment is detached or its views have been reset.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && rvNews != null) {
                    sendHttp();
                }
            }
        });
    }

    //会话列表
    private void sendHttp() {
        // notice_list is called with no parameters beyond what HttpEncrypt adds.
        MultipartBody body = HttpEncrypt.sendArgumentString(new HashMap<String, String>(), mContext);
        apiService.notice_list(body).enqueue(new Callback<NewList>() {
            @Override
            public void onResponse(Call<NewList> call, Response<NewList> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                // The token is still stored above, but a response that arrives after the view is
                // gone is otherwise ignored.
                if (srlNews == null) {
                    return;
                }
                srlNews.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    // Code "2000" replaces the list. Any other code shows the server's msg text.
                    if (response.body().getCode().equals("2000")) {
                        setAdapter(response.body().getData());
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<NewList> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                if (srlNews != null) {
                    srlNews.setRefreshing(false);
                }
                call.cancel();
            }
        });
    }

    private void setAdapter(NewList.DataBean newData) {
        data = newData;
        // Each response creates a fresh adapter with fresh listeners instead of updating the old
        // one.
        adapter = new FullDelDemoAdapter(mContext, data);
        adapter.setmOnItemClickListerer(new FullDelDemoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {
                IntoChatTools.goChat(mContext, id, "0");
            }
        });
        adapter.setOnDelListener(new FullDelDemoAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                sendHttpDel(pos);
            }
        });
        rvNews.setAdapter(adapter);
        // The empty label is updated only while the message tab is visible, so the follow tab
        // keeps it hidden.
        if (srlNews.getVisibility() == View.VISIBLE) {
            tvNewsEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        postUnread();
    }

    //删除会话
    private void sendHttpDel(final int pos) {
        // pos is checked against the current data, because the list may have been replaced since
        // the swipe.
        if (data == null || pos < 0 || pos >= data.getIm().size()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", data.getIm().get(pos).getId());
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.getDelMsg(body).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getCode().equals("2000")) {
                        // On success the whole list is fetched again instead of removing the row
                        // locally.
                        sendHttp();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    //私聊未读总数 → 小红点
    private void postUnread() {
        long unread = 0;
        if (data != null && data.getIm() != null) {
            for (int i = 0; i < data.getIm().size(); i++) {
                // Skips the row whose id is "system" and any entry without a user, then adds the
                // IM SDK's unread count for each C2C account. For example, rows with 3, 0 and 2
                // unread give "5".
                if (!"system".equals(data.getIm().get(i).getId()) && data.getIm().get(i).getUser() != null) {
                    unread += new TIMConversationExt(TIMManager.getInstance().getConversation(
                            TIMConversationType.C2C, data.getIm().get(i).getUser().getAccount())).getUnreadMessageNum();
                }
            }
        }
        // The total is posted as a String, even when it is zero.
        EventBusUtil.sendEvent(new Event<String>(1048647, "" + unread));
    }

    @Override
    public void onDestroyView() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroyView();
    }
}
