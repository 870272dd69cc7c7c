/*
 * Runs the chat square screen. It pages message history in over HTTP, adds text messages, and
 * shows a pinned-gift bar. msgs is the list the adapter reads, so each change to it is followed by
 * notifyDataSetChanged. dating_id is the paging cursor, and each successful list response advances
 * it. The first successful response also supplies room_id and the RTM token that create MsgGBBiz,
 * once. A sent message goes to the server first; only after the server accepts it is it appended
 * locally and broadcast on the channel. The pinned gift is refreshed from list responses and from
 * event bus events, and the avatar taps read it from data.
 */
package com.garsatec.vioce.ui.module.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.entity.MessageCreate;
import com.garsatec.vioce.entity.MessageList;
import com.garsatec.vioce.entity.SquareMqtt;
import com.garsatec.vioce.entity.StickInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.biz.MsgGBBiz;
import com.garsatec.vioce.ui.adapter.Adapter_sp_home;
import com.garsatec.vioce.ui.myview.MarqueeTextView;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

// 消息广场

public class Activity_Square extends BaseActivity {
    @InjectView(R.id.mRv)
    RecyclerView mRv;

    /**
     * This is the same list instance the adapter was built with. Older pages are inserted at index
     * 0 and new messages are appended at the end.
     */
    private List<MessageBean> msgs = new ArrayList<>();
    private Adapter_sp_home adapter_sp_home;

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.etInput)
    EditText etInput;

    /**
     * Paging cursor sent with each list request. "0" asks for the first page and also selects the
     * scroll-to-bottom branch. After each successful response it becomes the server's dating_id.
     */
    private String dating_id = "0";
    /**
     * This is sent as room_id with every new message and copied into locally built messages. It is
     * the square's channel name, set from the first list response.
     */
    private String room_id = "";
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;

    @InjectView(R.id.imGet)
    ImageView imGet;
    @InjectView(R.id.tvGet)
    MarqueeTextView tvGet;
    @InjectView(R.id.imSend)
    ImageView imSend;
    @InjectView(R.id.tvSend)
    MarqueeTextView tvSend;
    @InjectView(R.id.imGft)
    ImageView imGft;
    @InjectView(R.id.tvGft)
    MarqueeTextView tvGft;
    @InjectView(R.id.tvGiftNum)
    TextView tvGiftNum;

    /**
     * Only events whose code matches carry a SquareMqtt. A wrong type or a null part throws, and
     * the catch swallows it, so the gift bar stays as it was.
     */
    @Override
    protected void receiveEvent(Event event) {

        if (event.getCode() == 1048864) {
            try {
                SquareMqtt squareMqtt = (SquareMqtt) event.getData();
                StickInfo m = squareMqtt.getData().getMessage();
                setGift(m);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores m for the avatar click handlers, shows the pinned-gift pill only while a gift is
     * pinned, then fills the receiver, sender and gift slots. Each slot has its own try, so a null
     * m or a missing part leaves that slot unchanged without blocking the others. "" + turns a null
     * value into the text "null".
     */
    private void setGift(StickInfo m) {
        data = m;
        findViewById(R.id.llStick).setVisibility(m == null ? View.GONE : View.VISIBLE);
        try {
            StickInfo.SellerBean sellerBean = m.getSeller();
            ImageLoadUtils.setCirclePerchPhoto(mContext, "" + sellerBean.getAvatar(), imGet);
            tvGet.setText("" + sellerBean.getNickname());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            StickInfo.UserBean userBean = m.getUser();
            ImageLoadUtils.setCirclePerchPhoto(mContext, "" + userBean.getAvatar(), imSend);
            tvSend.setText("" + userBean.getNickname());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            StickInfo.GiftBean giftBean = m.getGift();
            ImageLoadUtils.setCirclePerchPhoto(mContext, "" + giftBean.getIcon(), imGft);
            tvGft.setText("" + giftBean.getName());
            // The count is shown with an x in front; a num of 3 shows "x3".
            tvGiftNum.setText("x" + giftBean.getNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_chat_square;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * If MsgGBBiz was created, leaving goes through leaveRoom. The client is released directly
     * only when no channel was ever set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgGBBiz != null) {
            msgGBBiz.leaveRoom();
        } else if (mRtmClient != null) {
            mRtmClient.release();
        }
    }

    @Override
    protected void initData() {
        // Order matters. intSMG creates mRtmClient before sendHttp can reach setRTM. setAdapter
        // creates adapter_sp_home before any response tries to notify it.
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("聊天广场");
        intSMG();
        setAdapter();
        sendHttp();
        setListener();
    }

    private void setListener() {
        // When scrolling stops and the list can't move further up (canScrollVertically(-1) is
        // false), the next older page is requested. isLoading drops repeated triggers while a
        // request is in flight.
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mRv.canScrollVertically(-1)) {
                        LogUtil.I("滑动到顶部加载数据");
                        sendHttp();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Opens the receiver's profile. data stays null until a pinned gift arrives, so an early
        // tap throws inside the try and does nothing.
        imGet.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(this, Activity_UserHome.class);
                intent.putExtra("seller_id", "" + data.getSeller().getUser_id());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Opens the sender's profile, passing the sender's id under the same seller_id key.
        imSend.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(this, Activity_UserHome.class);
                intent.putExtra("seller_id", "" + data.getUser().getUser_id());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Every list response carries a channel and a token, but MsgGBBiz is built only from the first
     * successful one.
     */
    private boolean isRtm = false;
    /**
     * Set when a list request is queued. Both callbacks clear it, so a failed request can be
     * retried by scrolling to the top again.
     */
    private boolean isLoading = false;

    private void sendHttp() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("dating_id", dating_id);
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        Call<MessageList> messageCall = apiService.MessageList(body);
        messageCall.enqueue(new retrofit2.Callback<MessageList>() {
            @Override
            public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                isLoading = false;
                // The authorization header of every response is stored as the app token, even when
                // the request was not successful.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 2000) {
                        room_id = response.body().getData().getChannel_name();
                        String rtm_token = response.body().getData().getToken_rtm();
                        setRTM(room_id, rtm_token);
                        List<MessageBean> messages = response.body().getData().getDatinglist();
                        StickInfo m = response.body().getData().getStick_info();
                        setGift(m);
                        // setData must run before the list is reversed and shared, so the adapter
                        // only sees entries with the copied fields.
                        setData(messages);
                        // The page is reversed and then inserted at index 0. Its order is flipped
                        // relative to the response, and it sits ahead of everything already
                        // loaded.
                        Collections.reverse(messages);
                        msgs.addAll(0, messages);//添加到头部
                        adapter_sp_home.notifyDataSetChanged();
                        // The first page scrolls to the last item. For a later page, scrolling to
                        // messages.size() lands on the row that was on top before; for example,
                        // with 20 new rows that row is now at position 20, so the reading spot is
                        // kept.
                        if (dating_id.equals("0")) {
                            mRv.scrollToPosition(adapter_sp_home.getItemCount() - 1);
                        } else {
                            mRv.scrollToPosition(messages.size());
                        }
                        // The cursor is replaced only after the scroll check, so that check still
                        // sees the value used for this request.
                        dating_id = response.body().getData().getDating_id() + "";
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }

                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<MessageList> call, Throwable t) {
                // The cursor is left unchanged, so a retry asks for the same page.
                isLoading = false;
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }

    /**
     * Runs only once, since isRtm stays true afterwards. The client from intSMG and the first
     * response's channel name and token are handed to MsgGBBiz.
     */
    private void setRTM(String room_id, String rtm_token) {
        if (isRtm) {
            return;
        }
        msgGBBiz = new MsgGBBiz(this, mRtmClient, room_id, rtm_token);
        isRtm = true;
    }


    /**
     * Copies fields from the server's names to the names used by other entries: time goes to
     * add_time, user.avatar to head_pic, user.level_icon to level_img. Every message must have a
     * non-null user.
     */
    private void setData(List<MessageBean> datum) {
        for (int i = 0; i < datum.size(); i++) {
            datum.get(i).add_time = datum.get(i).time;
            datum.get(i).user.head_pic = datum.get(i).user.avatar;
            datum.get(i).user.level_img = datum.get(i).user.level_icon;
        }
    }

    private void setAdapter() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter_sp_home = new Adapter_sp_home(mContext, msgs);
        mRv.setAdapter(adapter_sp_home);
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.btSendMsg:
                // isFastClick returning false means the tap came too soon after the last one, so
                // nothing is sent.
                if (Check.isFastClick() == false) {
                    ToastUtil.show("请不要频繁发送");
                    return;
                }
                String msgStr = etInput.getText().toString();
                if (msgStr != null && !msgStr.equals("")) {
                    // The length check counts Java chars. 18 are allowed, 19 are rejected, and in
                    // that case the input is kept.
                    if (msgStr.length() > 18) {
                        ToastUtil.show("最多只能发送18个字");
                    } else {
                        sendMsg(msgStr);
                        // The input is cleared as soon as the request is queued, not after the
                        // server accepts the message.
                        etInput.setText("");
                    }
                } else {
                    ToastUtil.show("你还没有输入消息");
                }
                break;
            case R.id.rlBack:
                finish();
                break;
        }
    }

    /**
     * room_id is still "" if no list response has succeeded yet. The message appears on screen
     * only when the server answers with code 2000.
     */
    private void sendMsg(String msgStr) {

        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", room_id);
        map.put("text", msgStr);
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        Call<MessageCreate> messageCall = apiService.MessageCreate(body);
        messageCall.enqueue(new retrofit2.Callback<MessageCreate>() {
            @Override
            public void onResponse(Call<MessageCreate> call, Response<MessageCreate> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 2000) {
                        setMsg(msgStr);
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<MessageCreate> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });


    }

    /**
     * Builds the local copy of the sender's own message: stored profile, text, room_id and a
     * device-clock time formatted as yyyy-MM-dd HH:mm:ss. It is appended and scrolled into view,
     * then sent as JSON on the channel if MsgGBBiz exists.
     */
    private void setMsg(String msgStr) {
        MessageBean msg = new MessageBean();
        setUser(msg);
        msg.text = msgStr;
        msg.room_id = room_id;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        msg.add_time = sdf.format(date);
        addAdapter(msg);
        if (msgGBBiz != null) {
            msgGBBiz.sendChannelMessage(mGson.toJson(msg));
        }
    }

    /**
     * Appends to the end of msgs and scrolls to the new last row. Unlike a page load, it leaves
     * the cursor alone.
     */
    public void addAdapter(MessageBean msg) {
        msgs.add(msg);
        adapter_sp_home.notifyDataSetChanged();
        mRv.scrollToPosition(adapter_sp_home.getItemCount() - 1);
    }

    /**
     * Fills the user from the stored profile. user_id and id both come from the "id" key, and
     * head_pic comes from "avatar", matching the fields setData fills for server messages.
     */
    public void setUser(MessageBean msg) {
        //自己用户信息
        MessageBean.User user = new MessageBean.User();
        user.user_id = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        user.id = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        user.nickname = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "nickname");
        user.head_pic = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "avatar");
        user.level = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "level");
        user.rich_level = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "rich_level");
        user.rich_level_icon = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "rich_level_icon");
        user.charm_level_icon = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "charm_level_icon");
        user.song_icon = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "song_icon");
        user.song_icon = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "song_icon");
        user.leader_icon = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "leader_icon");
        user.level_img = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "level_img");
        user.level_icon = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "level_icon");

        user.sex = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "sex");
        msg.user = user;
    }


    //agora
    private RtmClient mRtmClient;
    /**
     * Stays null until the first successful list response, so onDestroy and setMsg check it first.
     */
    private MsgGBBiz msgGBBiz;
    /**
     * The last pinned-gift info from setGift. The avatar click handlers read it and may find it
     * null.
     */
    private StickInfo data;

    /**
     * Creates the RTM client. Its listener only logs connection changes, peer messages and token
     * expiry. If creation fails, the error is rethrown as a RuntimeException, which stops
     * initData.
     */
    private void intSMG() {
        try {
            mRtmClient = RtmClient.createInstance(mContext, "YOUR_AGORA_APP_ID",
                    new RtmClientListener() {
                        @Override
                        public void onConnectionStateChanged(final int state, final int reason) {
                            LogUtil.I("Connection state changes to "
                                    + state + " reason: " + reason);

                        }

                        @Override
                        public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {
                            LogUtil.I("Message received " + " from " + peerId + rtmMessage.getText());

                        }

                        @Override
                        public void onTokenExpired() {
                            LogUtil.I("Message received " + " from " + 1);
                        }
                    });
        } catch (Exception e) {
            LogUtil.I("RTM SDK init fatal error!");
            throw new RuntimeException("You need to check the RTM init process.");
        }
    }

}
