/*
 * Runs the one-to-one chat screen around a single ordered messageList (oldest first), which the
 * adapter, history paging, live updates and sending all share. initData reads the intent extras,
 * wires the adapter and the scroll-to-top trigger, asks MsgBanner for the peer's profile, opens
 * the IM conversation, registers with MessageEvent, and then loads the first page. Later pages
 * come from loadHistory, gated by loading and hasMore. Observer updates and sends append at the
 * tail, history pages are prepended, and a successful send is reported to the server through
 * last_msg. onDestroy unregisters the observer and posts a refresh event for the conversation
 * list.
 */
package com.garsatec.vioce.ui.module.news;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.msg.adapter.ChatAdapter;
import com.garsatec.vioce.msg.model.Message;
import com.garsatec.vioce.msg.model.MessageFactory;
import com.garsatec.vioce.msg.model.TextMessage;
import com.garsatec.vioce.msg.presentation.event.MessageEvent;
import com.garsatec.vioce.msg.presentation.viewfeatures.ChatView;
import com.garsatec.vioce.msg.tools.OfflinePushSettings;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.tools.news.BlackReportPop;
import com.garsatec.vioce.tools.news.MsgBanner;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单聊页（IntoChatTools.goChat / 通知栏打开）：extra "identify" 对方云通信账号，"type" 会话类型，
 * "showType"（"1" 来自送礼入口）、"isRoom"（从房间内打开）。
 * 对方资料来自 get_im_user（MsgBanner）；打开时读最近 20 条、上滑到顶再读更早的；收到该会话的新消息即显示并标为已读；
 * 发文字消息（“表情”面板把 [face:N] 插进输入框），发送成功后把最后一条消息报给服务端（last_msg，消息页会话列表由它而来）；“更多”打开个人资料/举报弹窗。
 */
public class Activity_Chat extends BaseActivity implements ChatView, Observer {

    /**
     * Serves as both the request size and the end test: a page of exactly 20 means older messages
     * may still exist.
     */
    private static final int PAGE = 20;

    @InjectView(R.id.ms_rlChatRoot)
    RelativeLayout rlChatRoot;
    @InjectView(R.id.ms_tvChatTitle)
    TextView tvChatTitle;
    @InjectView(R.id.ms_lvChat)
    ListView lvChat;
    @InjectView(R.id.ms_etChat)
    EditText etChat;
    @InjectView(R.id.ms_llChatFace)
    LinearLayout llChatFace;

    /**
     * The peer account. It is used as the conversation id, as the filter for incoming messages in
     * update, and as the "account" sent to last_msg.
     */
    private String identify;
    private String showType;
    private String isRoom;
    private TIMConversationType type;
    private TIMConversation conversation;
    /**
     * Kept in time order. Index 0 is the anchor for fetching older messages, and the last element
     * is the predecessor passed to setHasTime for each newly added message.
     */
    private List<Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;
    /**
     * Starts as a placeholder whose nickname is the raw identify. id stays null until MsgBanner
     * answers, and both the avatar tap and the "more" button check for that.
     */
    private ChatStateInfo.data otherUserData = new ChatStateInfo.data();
    /**
     * loading is true while a history request is in flight, so repeated idle-at-top scroll events
     * cannot start parallel loads. hasMore turns false after a short page and stops paging for
     * good.
     */
    private boolean loading, hasMore = true;
    private FaceUtils faceUtils;

    @Override
    protected int initLayout() {
        return R.layout.ms_activity_chat;
    }

    @Override
    protected void initData() {
        // The string concatenation means identify is never a null reference, so later equals calls
        // on it cannot throw.
        identify = "" + getIntent().getStringExtra("identify");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // Without a "type" extra the screen treats the peer as a C2C (one-to-one) conversation.
        if (type == null) {
            type = TIMConversationType.C2C;
        }
        showType = getIntent().getStringExtra("showType");
        isRoom = getIntent().getStringExtra("isRoom");

        otherUserData.nickname = identify;
        otherUserData.myname = SharedPreferencesTools.getSP(this, "sp_userinfo", "nickname");
        tvChatTitle.setText(identify);
        adapter = new ChatAdapter(this, R.layout.ms_item_chat, messageList, otherUserData);
        adapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String side) {
                // side "1" maps to the logged-in user's stored id, and any other value maps to the
                // peer's id. The peer's id is null until MsgBanner finishes, and in that case the
                // tap does nothing.
                String sellerId = side.equals("1") ? SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id") : otherUserData.id;
                if (sellerId != null && !sellerId.equals("")) {
                    startActivity(new Intent(mContext, Activity_UserHome.class).putExtra("seller_id", sellerId));
                }
            }
        });
        lvChat.setAdapter(adapter);
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only fires once scrolling has stopped with the first row visible. loadHistory
                // then decides whether a request is actually sent.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    loadHistory();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        //对方资料：昵称做标题，头像要重新生成行
        new MsgBanner(this, identify).setOnFinishListener(new MsgBanner.OnFinish() {
            @Override
            public void onFinish(ChatStateInfo info) {
                // Without data, the placeholder stays in place and the title keeps showing
                // identify.
                if (info.data == null) {
                    return;
                }
                otherUserData.id = info.data.id;
                otherUserData.sex = info.data.sex;
                otherUserData.head_pic = info.data.head_pic;
                otherUserData.isRoom = info.data.isRoom;
                if (info.data.nickname != null) {
                    otherUserData.nickname = info.data.nickname;
                }
                if (info.data.myname != null) {
                    otherUserData.myname = info.data.myname;
                }
                tvChatTitle.setText(otherUserData.nickname);
                // Setting the same adapter again rebuilds all rows so they pick up the new profile
                // fields. setSelection then jumps back to the newest message.
                lvChat.setAdapter(adapter);
                lvChat.setSelection(adapter.getCount() - 1);
            }
        });

        // The conversation must exist before loadHistory, which reads from it, and before any
        // send.
        conversation = TIMManager.getInstance().getConversation(type, identify);
        MessageEvent.getInstance().addObserver(this);
        loadHistory();
    }

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.ms_rlChatBack:
                finish();
                break;
            case R.id.ms_tvChatSend:
                sendText();
                break;
            case R.id.ms_tvChatFace:
                // The first tap builds the emoji panel through FaceShow. Later taps only toggle
                // the panel's visibility.
                if (faceUtils == null) {
                    faceUtils = new FaceUtils();
                    faceUtils.FaceShow(mContext, llChatFace, getSupportFragmentManager(), etChat);
                } else {
                    llChatFace.setVisibility(llChatFace.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.ms_rlChatMore:
                // otherUserData.id is filled only by MsgBanner's callback, so the report/profile
                // popup waits until that request has returned.
                if (otherUserData.id == null || otherUserData.id.equals("")) {
                    ToastUtil.show("正在获取对方资料，请稍后再试");
                    return;
                }
                new BlackReportPop(SharedPreferencesTools.getSP(this, "sp_userinfo", "id"), otherUserData.id, rlChatRoot, this, apiService);
                break;
        }
    }

    //读更早的消息（列表为空时读最近的）
    private void loadHistory() {
        // Skips the call while a request is pending or after a short page has shown there is
        // nothing older.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // The oldest shown message is the anchor for fetching the page before it. With an empty
        // list the anchor is null, which asks for the newest page.
        TIMMessage last = messageList.isEmpty() ? null : messageList.get(0).getMessage();
        conversation.getMessage(PAGE, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                loading = false;
                LogUtil.E("读取聊天记录失败 " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                loading = false;
                // For example, 20 returned messages keep paging on, while 7 mean the start of the
                // conversation has been reached.
                hasMore = messages.size() == PAGE;
                showMessage(messages);
                // Only the first (newest) page marks the conversation read. Older pages do not
                // change its read state.
                if (last == null) {
                    readMessages();
                }
            }
        });
    }

    private void readMessages() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    /**
     * 新消息通知（MessageEvent），只处理本会话的
     */
    @Override
    public void update(Observable o, final Object arg) {
        // Ignores MessageEvent notifications that do not carry a TIMMessage.
        if (!(arg instanceof TIMMessage)) {
            return;
        }
        // The list, the adapter and the views are changed only inside this UI-thread runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TIMMessage message = (TIMMessage) arg;
                // Drops the message if the screen is closing, if the message has no conversation,
                // or if its type or peer differs from this screen. A group message whose peer
                // equals identify is therefore still rejected on type.
                if (isFinishing() || message.getConversation() == null
                        || message.getConversation().getType() != type || !identify.equals(message.getConversation().getPeer())) {
                    return;
                }
                // Uses a reference comparison, so only the very same TIMMessage object already in
                // the list counts as a duplicate.
                for (Message m : messageList) {
                    if (m.getMessage() == message) {
                        return;
                    }
                }
                showMessage(message);
                // Marking read after each live message keeps this conversation's unread count at
                // zero while the screen is open.
                readMessages();
            }
        });
    }

    @Override
    public void showMessage(TIMMessage message) {
        // A null message is used as a plain repaint request.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        Message m = MessageFactory.getMessage(message);
        // Message types that MessageFactory cannot map are not shown at all.
        if (m == null) {
            return;
        }
        // Passes in the message just before this one, or null when it becomes the first row.
        m.setHasTime(messageList.isEmpty() ? null : messageList.get(messageList.size() - 1).getMessage());
        messageList.add(m);
        adapter.notifyDataSetChanged();
        lvChat.setSelection(adapter.getCount() - 1);
    }

    /**
     * 历史消息（新的在前），按时间顺序加到列表前面
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        // The SDK page arrives newest first, so the loop walks it backwards to build older in time
        // order; for example, [c, b, a] becomes [a, b, c]. Each entry gets its predecessor within
        // the page.
        List<Message> older = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = MessageFactory.getMessage(messages.get(i));
            if (m != null) {
                m.setHasTime(older.isEmpty() ? null : older.get(older.size() - 1).getMessage());
                older.add(m);
            }
        }
        // An empty or fully unmappable page leaves the list and the scroll position untouched.
        if (older.isEmpty()) {
            return;
        }
        if (!messageList.isEmpty()) {
            // The old first row now has a new predecessor, the newest message of the prepended
            // page, so its setHasTime is recomputed.
            messageList.get(0).setHasTime(older.get(older.size() - 1).getMessage());
        }
        boolean first = messageList.isEmpty();
        messageList.addAll(0, older);
        adapter.notifyDataSetChanged();
        // The first load jumps to the bottom. Otherwise the former first row stays in view; for
        // example, 15 rows with 20 prepended gives selection 20, which is that former first row.
        lvChat.setSelection(first ? adapter.getCount() - 1 : older.size());
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // Repaints the rows so the sent message's updated state is drawn. It is already in the
        // list from sendText.
        adapter.notifyDataSetChanged();
        Message m = MessageFactory.getMessage(message);
        if (m != null) {
            // Only messages that MessageFactory can map are reported, using their summary as the
            // conversation's last message.
            sendHttpLastMsg(m.getSummary());
        }
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        LogUtil.E("消息发送失败 " + code + " " + desc);
        // Repaints so the failed message's row reflects its new state, then tells the user.
        adapter.notifyDataSetChanged();
        showToast("发送失败");
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        //撤回的消息按 status() 显示为撤回提示
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Puts the draft's text into the input and moves the cursor to its end.
        etChat.setText(new TextMessage(draft).getSummary());
        etChat.setSelection(etChat.length());
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.show(toast);
    }

    @Override
    public void clearAllMessage() {
        // Clears only the local list. Nothing is deleted from the conversation itself.
        messageList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sending() {
        //发送中的状态显示在消息行的进度条上
    }

    @Override
    public void sendText() {
        String text = etChat.getText().toString();
        // Input that is only whitespace is ignored. Any other text is sent exactly as typed,
        // untrimmed.
        if (text.trim().equals("")) {
            return;
        }
        // The TIMMessage is passed through OfflinePushSettings before sending, and this exact
        // object is what both callbacks and showMessage receive.
        final TIMMessage message = OfflinePushSettings.setOfflinePush(new TextMessage(text).getMessage());
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                onSendMessageSuccess(timMessage);
            }
        });
        // The message is appended at once, before either callback runs, and the input is cleared
        // right after. The success and failure paths then only repaint.
        showMessage(message);
        etChat.setText("");
    }

    //本页只有文字输入，没有图片、拍照、文件、视频、语音和组队入口
    @Override
    public void sendImage() {
    }

    @Override
    public void sendPhoto() {
    }

    @Override
    public void sendFile() {
    }

    @Override
    public void sendVideo(String path) {
    }

    @Override
    public void videoAction() {
    }

    @Override
    public void cancelSendVoice() {
    }

    @Override
    public void endSendVoice() {
    }

    @Override
    public void startSendVoice() {
    }

    @Override
    public void sendGangUp() {
    }

    //会话最后一条消息报给服务端（消息页会话列表 notice_list 的内容）
    private void sendHttpLastMsg(String summary) {
        HashMap<String, String> map = new HashMap<>();
        // account is the peer and body is the message summary, in the form HttpEncrypt builds.
        map.put("account", identify);
        map.put("body", summary);
        MultipartBody body = HttpEncrypt.sendArgumentString(map, this);
        apiService.last_msg(body).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // Stores the authorization header as the app token whatever the response status,
                // and makes no other use of the response.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops update from being called on this finished
        // activity. Fragment_news answers event 1048648 by calling sendHttp.
        MessageEvent.getInstance().deleteObserver(this);
        //已读数变了，消息页重新加载会话列表和小红点
        EventBusUtil.sendEvent(new Event(1048648));
        super.onDestroy();
    }
}
