/*
 * Runs the public chat square. It loads message history page by page from the server, joins a
 * real-time channel once the first successful page supplies the channel name and token, and sends
 * and receives messages through that channel. Every load, send and incoming event works on
 * chatPMsgs, the one list the message adapter displays. A typed message is first posted to the
 * server along with its selected tags and pin flag. Only after the server accepts it is the
 * message broadcast on the channel and appended locally.
 */
package com.garsatec.vioce.ui.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ChatPMsg;
import com.garsatec.vioce.entity.ChatPMsgInfo;
import com.garsatec.vioce.entity.DaShangInfo;
import com.garsatec.vioce.entity.ResultInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.biz.ChatPAgoraBiz;
import com.garsatec.vioce.ui.adapter.Adapter_ChatP;
import com.garsatec.vioce.ui.adapter.Adapter_ChatP_Text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天公屏
 */
public class Activity_ChatP extends BaseActivity {

    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @InjectView(R.id.edText)
    TextView edText;

    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.mRvText)
    RecyclerView mRvText;
    @InjectView(R.id.imOpen)
    ImageView imOpen;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True while a history request started by pull-to-refresh is in flight. Further pulls are
     * ignored until the response or failure handler sets it back to false.
     */
    private boolean isRefresh = false;
    //频道聊天公屏消息
    private ChatPAgoraBiz chatPAgoraBiz;
    /**
     * Holds "0" or "1". The imOpen click toggles it, and its value is copied into each outgoing
     * message and send request.
     */
    private String istop = "0";//是否置顶

    /**
     * 标签
     */
    private List<DaShangInfo> list;
    //聊天消息
    private List<ChatPMsg> chatPMsgs;
    /**
     * Stays null until the first history page with a non-null list arrives. receiveEvent and
     * sendMsg check for that before notifying it.
     */
    private Adapter_ChatP adapter;
    private Adapter_ChatP_Text adapterText;

    private ChatPMsgInfo.Result result;
    /**
     * Appends a message pushed from the channel. Events with any other code are ignored.
     */
    @Override
    protected void receiveEvent(Event event) {
        // 频道收到新消息
        if (event.getCode() == 1048848)
        {
            // Before the channel has been joined and the first page shown, incoming messages are
            // dropped rather than queued.
            if (chatPAgoraBiz!=null&&chatPMsgs!=null&&adapter!=null)
            {
                // Takes the message that ChatPAgoraBiz last stored in its messageBean field. The
                // list is then scrolled so that newest entry is visible.
                chatPMsgs.add(chatPAgoraBiz.messageBean);
                adapter.notifyDataSetChanged();
                mRv.scrollToPosition(chatPMsgs.size()-1);
            }

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_p;
    }

    /**
     * The list is created after the first request is queued. Retrofit on Android delivers
     * callbacks on the main thread, so onResponse cannot run until initData returns and the list
     * exists.
     */
    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("聊天广场");


        setListener();
        sendHttp();
        chatPMsgs = new ArrayList<>();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    /**
     * Next history page to request. It starts at 1 and advances only after a successful page that
     * carried a list, so a failed pull asks for the same page again.
     */
    private int page = 1;
    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Without this flag, repeated pulls could queue duplicate requests for the same
                // page, and that page would be inserted twice.
                if (!isRefresh){
                    isRefresh = true;
                    sendHttp();
                }

            }
        });
    }

    private void sendHttp() {

        // With no network, no request is made and page stays unchanged. The refresh state is reset
        // here because neither callback will run to reset it.
        if (!Check.isNetworkConnected(mContext))
        {
            ToastUtil.show("请检查网络");
            isRefresh = false;
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("page", "" + page);
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.publicchat(requestBody).enqueue(new Callback<ChatPMsgInfo>() {
            @Override
            public void onResponse(Call<ChatPMsgInfo> call, Response<ChatPMsgInfo> response) {
                if (response.isSuccessful())
                {
                    try {
                        // An unexpected body, such as a null body or status, throws inside this
                        // try. It is only printed, and the spinner is still stopped below.
                        if (response.body().status.equals("1"))
                        {
                            result = response.body().result;
                            // Passes the result on, so the first successful page joins the channel
                            // and builds the tag grid.
                            setMsg(response.body().result);//设置频道 channel
                            if (response.body().result.list!=null)
                            {
                                // Each page is inserted at the front, so pulling down adds older
                                // history above what is shown. For example, with [c, d] showing
                                // and page 2 returning [a, b], the list becomes [a, b, c, d].
                                chatPMsgs.addAll(0,response.body().result.list);
                                // Page 1 creates the adapter around chatPMsgs. Later pages only
                                // need a refresh of that same adapter.
                                if (page == 1)
                                {
                                    setAdapter();
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                                page++;
                            }

                        }else {
                            ToastUtil.show(response.body().text);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }

                // This cleanup runs for every response, successful or not, so the next pull is
                // accepted.
                call.cancel();
                if (swipeRefreshLayout!=null)
                {
                    isRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ChatPMsgInfo> call, Throwable t) {
                call.cancel();
                if (swipeRefreshLayout!=null)
                {
                    isRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Set to false after the first successful load, so the channel is joined and the tag grid is
     * built only once per activity.
     */
    boolean isfarst = true;

    /**
     * 设置频道
     * @param result
     */
    private void setMsg(ChatPMsgInfo.Result result) {
        if (isfarst)
        {
            //登录频道
            chatPAgoraBiz = new ChatPAgoraBiz(mContext, ""+result.channel_name, ""+result.token_rtm);
            isfarst = false;
            setAdapterText(result.tag);
        }
    }

    /**
     * Routes clicks by view id. Sending is possible only after the first history load has created
     * chatPAgoraBiz; before that, the send button does nothing.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btSend:
                if (chatPAgoraBiz != null) {
                    // Only the exact empty string is rejected. Text made only of spaces is still
                    // sent.
                    if (!edText.getText().toString().equals("")){
                        ChatPMsg chatPMsg = new ChatPMsg();
                        chatPMsg.istop = istop;
                        chatPMsg.text = edText.getText().toString();

                        ChatPMsg.UserInfo userInfo = new ChatPMsg.UserInfo();
                        userInfo.user_id = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
                        userInfo.level_img = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "level_img");
                        userInfo.nickname = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "nickname");
                        userInfo.head_pic = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "head_pic");
                        userInfo.sex = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "sex");
                        chatPMsg.user = userInfo;

                        sendHttpMsg(chatPMsg);
                    }else {
                        ToastUtil.show("发送消息不能为空");
                    }

                }
                break;
            case R.id.imOpen:
                // Toggles the pin flag and swaps the icon to match. Any value other than "0" or
                // "1" would leave both unchanged.
                if (istop.equals("0")){
                    istop = "1";
                    imOpen.setBackgroundResource(R.drawable.chatp_top_yes);
                }else if ( istop.equals("1")){
                    istop = "0";
                    imOpen.setBackgroundResource(R.drawable.chatp_top_no);
                }
                break;

        }
    }

    /**
     * 发送信息接口
     * @param chatPMsg
     */
    private void sendHttpMsg(ChatPMsg chatPMsg) {


        // Posts the message to the server first. On success, the server's add_time is copied onto
        // chatPMsg, which is then handed to sendMsg for broadcast.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        String tag = "";
        if (adapterText!=null)
        {
            // Positions in positionSet index into list, the tag list built by setAdapterText. With
            // tags [a, b, c] and positions {0, 2} selected, the result is "a,c". Order follows the
            // set's iteration order.
            Set<Integer> positionSet = adapterText.positionSet;
            if (!positionSet.isEmpty()){
                for (Integer position:positionSet
                        ) {
                    DaShangInfo chatPTextInfo = list.get(position);
                    if (tag.equals("")){
                        tag = chatPTextInfo.name;
                    }else {
                        tag = tag + "," + chatPTextInfo.name;
                    }
                }
            }
        }
        map.put("topic", tag);
        map.put("istop", "" + chatPMsg.istop);
        // The text is read from edText again here. edText is cleared only in sendMsg, after the
        // server accepts the message.
        map.put("text", "" + edText.getText().toString());
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.addpublicchat(requestBody).enqueue(new Callback<ResultInfo>() {
            @Override
            public void onResponse(Call<ResultInfo> call, Response<ResultInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("1")) {
                        // The server's timestamp is copied onto the message, so the broadcast copy
                        // and the local copy carry the same add_time.
                        chatPMsg.add_time = response.body().result.add_time;
                        sendMsg(chatPMsg);
                    } else {
                        ToastUtil.show(response.body().text);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }

                call.cancel();
            }

            @Override
            public void onFailure(Call<ResultInfo> call, Throwable t) {
                call.cancel();
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
            }
        });
    }

    /**
     * 发送消息
     * @param chatPMsg
     */
    private void sendMsg(ChatPMsg chatPMsg) {
        // Rebuilds the selected tag names as a list for the broadcast payload. When nothing is
        // selected, chatPMsg.topic is left untouched.
        if (adapterText!=null)
        {
            Set<Integer> positionSet = adapterText.positionSet;
            if (!positionSet.isEmpty()){

                List<String> topic = new ArrayList<>();
                for (Integer position:positionSet
                        ) {
                    topic.add("" + list.get(position).name);
                }
                chatPMsg.topic = new ArrayList<>();
                chatPMsg.topic.addAll(topic);
            }
        }

        // The message is serialized with Gson and sent on the channel. It is also appended
        // locally, so the sender sees it immediately.
        String mString = mGson.toJson(chatPMsg);
        chatPAgoraBiz.sendChannelMessage(mString);
        chatPMsgs.add(chatPMsg);
        if (adapter!=null)
        {
            adapter.notifyDataSetChanged();
            mRv.scrollToPosition(chatPMsgs.size()-1);
        }

        // Clears the input only after a successful send. After a failure, the typed text stays for
        // another try.
        edText.setText("");


    }

    /**
     * The adapter wraps chatPMsgs itself rather than a copy taken here. Later add, addAll and
     * notify calls on that list therefore show up without creating a new adapter.
     */
    public void setAdapter() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter_ChatP(mContext,chatPMsgs);
        mRv.setAdapter(adapter);
    }

    public void setAdapterText(List<String> list1) {

        // Wraps each tag string in a DaShangInfo. The index in list equals the position the tag
        // adapter reports in positionSet, and sendHttpMsg and sendMsg rely on that.
        list = new ArrayList<>();

        for (int i = 0; i < list1.size(); i++) {
            DaShangInfo daShangInfo = new DaShangInfo();
            daShangInfo.name = list1.get(i);
            list.add(daShangInfo);
        }

        // Tags are laid out five per row.
        mRvText.setLayoutManager(new GridLayoutManager(mContext, 5));
        adapterText = new Adapter_ChatP_Text(mContext,list);
        mRvText.setAdapter(adapterText);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the channel only if it was joined, which happens only after a successful first
        // load.
        if (chatPAgoraBiz != null) {
            chatPAgoraBiz.leaveRoom();
        }
    }

}
