/*
 * Drives the chat room message list: the constructor opens the room's messaging channel through
 * the activity's application, binds a RecyclerView to that channel object's messageBeanList, and
 * wires the send button and input panel. Outgoing messages carry the current user's profile read
 * from shared preferences, are added to the shared list when XingLinTools.checkIsShowMsg allows,
 * then are serialized with Gson and sent. Incoming messages are expected to be appended to the
 * same list already, and receiveMag then decides whether to show, drop or animate the last entry.
 * Notices and award entries are inserted later through Handler.postDelayed, so they can land after
 * the scheduling call has returned.
 */
package com.garsatec.vioce.tools.home.xinglin;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsatec.vioce.entity.Away;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.entity.WebSocketDanmaku;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.SoftKeyboardUtils;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.biz.MsgAgoraBiz;
import com.garsatec.vioce.tools.common.push.MyTools;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

/**
 * 聊天室消息的发送与接收
 */

public class ChatRoomMsgTools {
    private Activity_ChatRoom activity;
    public MessageAdapter adapter;
    private RecyclerView mRv;
    /**
     * Owns the list that adapter displays; every insert and removal here goes through this list so
     * adapter positions stay in step with it.
     */
    private final MsgAgoraBiz msgAgoraBiz;

    public ChatRoomMsgTools(Activity_ChatRoom activity) {
        this.activity = activity;
        //进行声网连接聊天室
        msgAgoraBiz = activity.application.startM_agoraAPI(activity.RoomInfo.data.sw_info.channel_name, activity.RoomInfo.data.sw_info.token_rtm);
        // setView reads msgAgoraBiz.messageBeanList and setListener uses adapter and mRv, so the
        // channel must be opened first and setView must run before setListener.
        setView();
        setListener();
    }

    /*--------------  聊天室发送的方式   ---------------*/

    /**
     * 发送消息调用
     *
     * @param messageBean
     */
    public void sendMsg(MessageBean messageBean) {

        //先写入列表
        if (XingLinTools.checkIsShowMsg(messageBean)) {
            // Only messages passing the display check are added locally, but the channel send
            // below happens either way, so hidden types still go out.
            msgAgoraBiz.messageBeanList.add(messageBean);
            // The new item is always the last index, so inserting and scrolling to size - 1 keeps
            // the newest message in view.
            adapter.notifyItemInserted(msgAgoraBiz.messageBeanList.size() - 1);
            mRv.scrollToPosition(msgAgoraBiz.messageBeanList.size() - 1);
        }

        //再发送出去
        String msg = activity.mGson.toJson(messageBean);
        // The whole bean, including the user block filled by setUser, is sent as JSON; the input
        // field is cleared even when the message was not typed text.
        msgAgoraBiz.sendChannelMessage(msg);
        activity.etInput.setText("");
    }


    /***
     * 发送进场的消息
     *
     * **/
    public void sendJoinRoomMsg() {
        // Any exception, for example missing room data, is printed and the remaining steps,
        // including the notice and animation, are skipped.
        try {
            MessageBean messageBean = new MessageBean();
            // Type 3 carries the room's driver_info and is the same type receiveMag animates
            // through setInputAnimator.
            messageBean.type = "3";
            messageBean.driver = activity.RoomInfo.data.driver_info;
            setUser(messageBean);
            sendMsg(messageBean);
            // The notice is scheduled after the entry message, so it is added to the list about 2
            // seconds later, below it.
            sendNotifycation();
            //播放座驾动画
            activity.chatRoomModle.setInputAnimator(messageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注成功通知
     */
    public void sendFollowMsg() {
        try {
            MessageBean messageBean = new MessageBean();
            //关注消息的type
            messageBean.type = "14";
            setUser(messageBean);
            sendMsg(messageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送 id 为 100 的表情消息，带图标和随机数
     */
    public void sendMSG1(String icon, String randomNum) {
        try {
            MessageBean messageBean = new MessageBean();
            // Face id 100 is one of the ids checkIsShowMsg lets through, so this message is also
            // added to the local list before sending.
            messageBean.type = "4";
            MessageBean.chatroomFaceInfo chatroomFaceInfo = new MessageBean.chatroomFaceInfo();
            chatroomFaceInfo.id = "100";
            chatroomFaceInfo.icon = icon;
            chatroomFaceInfo.name = "";
            chatroomFaceInfo.randomNum = randomNum;
            messageBean.face = chatroomFaceInfo;
            setUser(messageBean);
            sendMsg(messageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送 id 为 100 的表情消息，带图标、名称和随机数
     */
    public void sendMSG2(String icon, String name, String randomNum) {
        try {
            MessageBean messageBean = new MessageBean();
            messageBean.type = "4";
            MessageBean.chatroomFaceInfo chatroomFaceInfo = new MessageBean.chatroomFaceInfo();
            chatroomFaceInfo.id = "100";
            chatroomFaceInfo.icon = icon;
            chatroomFaceInfo.name = name;
            chatroomFaceInfo.randomNum = randomNum;
            messageBean.face = chatroomFaceInfo;
            setUser(messageBean);
            sendMsg(messageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送 id 为 100 的表情消息，只带随机数
     */
    public void sendMSG3(String randomNum) {
        try {
            MessageBean messageBean = new MessageBean();
            messageBean.type = "4";
            MessageBean.chatroomFaceInfo chatroomFaceInfo = new MessageBean.chatroomFaceInfo();
            chatroomFaceInfo.id = "100";
            // Icon and name are sent as empty strings rather than left null.
            chatroomFaceInfo.icon = "";
            chatroomFaceInfo.name = "";
            chatroomFaceInfo.randomNum = randomNum;
            messageBean.face = chatroomFaceInfo;
            setUser(messageBean);
            sendMsg(messageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送公告
    private void sendNotifycation() {
        final String notice = activity.RoomInfo.data.mq_info.data.room_info.notice;
        // Returns without anything added when the room notice is null or empty.
        if (notice == null || notice.equals("")) {
            return;
        }
        // The notice is only added to the local list, never sent to the channel; type 6 always
        // passes checkIsShowMsg, so the check is not repeated here.
        final MessageBean messageBean = new MessageBean();
        //公告消息的type
        messageBean.type = "6";
        messageBean.text = notice;
        setUser(messageBean);

        //延时加入列表
        Handler handler = new Handler();
        // The Handler binds to the calling thread's looper; the try keeps a failure in the delayed
        // insert from escaping into that looper.
        handler.postDelayed(() -> {
            try {
                LogUtil.I("获得抽奖数据");
                msgAgoraBiz.messageBeanList.add(messageBean);
                adapter.notifyItemInserted(msgAgoraBiz.messageBeanList.size() - 1);
                mRv.scrollToPosition(msgAgoraBiz.messageBeanList.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 2000);
    }

    //抽奖广播
    public void sendAward(WebSocketDanmaku.DataInfo data) {

        LogUtil.I("发送抽奖数据~~~~~~~~~~~~~~~~~~");
        // Builds a type 7 award entry from broadcast data; only user_id is set on the user, and
        // like the notice it is added locally after 1000 ms and not sent to the channel.
        final MessageBean messageBean = new MessageBean();
        //抽奖消息的type
        messageBean.type = "7";
        messageBean.user = new MessageBean.User();
        messageBean.user.user_id = data.user_id;
        messageBean.text = data.msg;
        messageBean.gift = new MessageBean.Gift();
        messageBean.gift.num = data.num;
        messageBean.gift.icon = data.gift_icon;
        messageBean.gift.gold = data.money;
        messageBean.text = data.msg;


        //延时加入列表
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                msgAgoraBiz.messageBeanList.add(messageBean);
                adapter.notifyItemInserted(msgAgoraBiz.messageBeanList.size() - 1);
                mRv.scrollToPosition(msgAgoraBiz.messageBeanList.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 1000);
    }

    //抽奖大礼物接收广播
    public void sendAwardALl(Away away) {

        final Away.DataBean data = away.getData();
        LogUtil.I("发送抽奖数据~~~~~~~~~~~~~~~~~~");
        // Same flow as sendAward, reading the fields through the Away data getters instead of
        // public fields.
        final MessageBean messageBean = new MessageBean();
        //抽奖消息的type
        messageBean.type = "7";
        messageBean.user = new MessageBean.User();
        messageBean.user.user_id = data.getUser_id();
        messageBean.text = data.getMsg();
        messageBean.gift = new MessageBean.Gift();
        messageBean.gift.num = data.getNum();
        messageBean.gift.icon = data.getGift_icon();
        messageBean.gift.gold = data.getMoney();
        messageBean.text = data.getMsg();


        //延时加入列表
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                msgAgoraBiz.messageBeanList.add(messageBean);
                adapter.notifyItemInserted(msgAgoraBiz.messageBeanList.size() - 1);
                mRv.scrollToPosition(msgAgoraBiz.messageBeanList.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 1000);
    }

    public void setUser(MessageBean messageBean) {
        // Every field is read from the sp_userinfo preferences on each call, so profile values
        // saved there show up in the next message built.
        MessageBean.User user = new MessageBean.User();
        user.user_id = SharedPreferencesTools.getSP(activity, "sp_userinfo", "id");
        user.nickname = SharedPreferencesTools.getSP(activity, "sp_userinfo", "nickname");
        user.head_pic = SharedPreferencesTools.getSP(activity, "sp_userinfo", "avatar");
        user.level = SharedPreferencesTools.getSP(activity, "sp_userinfo", "level");
        user.rich_level = SharedPreferencesTools.getSP(activity, "sp_userinfo", "rich_level");
        user.rich_level_icon = SharedPreferencesTools.getSP(activity, "sp_userinfo", "rich_level_icon");
        user.charm_level_icon = SharedPreferencesTools.getSP(activity, "sp_userinfo", "charm_level_icon");
        user.song_icon = SharedPreferencesTools.getSP(activity, "sp_userinfo", "song_icon");
        user.song_icon = SharedPreferencesTools.getSP(activity, "sp_userinfo", "song_icon");
        user.leader_icon = SharedPreferencesTools.getSP(activity, "sp_userinfo", "leader_icon");
        user.level_img = SharedPreferencesTools.getSP(activity, "sp_userinfo", "level_img");
        user.level_icon = SharedPreferencesTools.getSP(activity, "sp_userinfo", "level_icon");
        messageBean.user = user;
    }


    /*--------------   平常操作   ---------------*/

    private void setListener() {
        activity.btSendMSg.setOnClickListener(view -> {
            // The network check runs before the input is read, so an offline tap leaves the typed
            // text in place.
            if (!Check.isNetworkConnected(activity)) {
                ToastUtil.show("请检查网络");
                return;
            }
            // The text is trimmed, so input of only spaces is rejected as empty.
            String msg = activity.etInput.getText().toString().trim();
            if (msg != null && !msg.equals("")) {
                MessageBean messageBean = new MessageBean();
                //文字消息的type
                messageBean.type = "1";
                messageBean.text = msg;
                setUser(messageBean);
                sendMsg(messageBean);
            } else {
                ToastUtil.show("发送的信息不能为空");
            }
        });

        //弹出键盘
        activity.imMsg.setOnClickListener(v -> {
            // Shows the input row and back overlay and hides the bottom bar; the msgBack listener
            // below reverses these steps.
            activity.etInput.setFocusable(true);
            activity.etInput.requestFocus();
            activity.rlInput.setVisibility(View.VISIBLE);
            activity.msgBack.setVisibility(View.VISIBLE);
            activity.rlBottom.setVisibility(View.GONE);
            SoftKeyboardUtils.showKeyBord(activity, activity.etInput);
        });
        activity.msgBack.setOnClickListener(view -> {
            activity.msgBack.setVisibility(View.GONE);
            activity.rlInput.setVisibility(View.GONE);
            //延时显示底部按钮
            Handler handler = new Handler();
            // The bottom bar returns 200 ms later, after the keyboard hide has been requested.
            handler.postDelayed(() -> activity.rlBottom.setVisibility(View.VISIBLE), 200);
            SoftKeyboardUtils.hideSoftKeyboard(activity);
        });

    }

    private void setView() {
        mRv = activity.msgRv;
        // Vertical and not reversed, so index 0 is the oldest message at the top and new entries
        // appear at the bottom.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the bottom hides the new-message hint that receiveMag shows when a
                // message arrives while the list is scrolled up.
                if (isSlideToBottom(mRv)) {
                    activity.imHaveMsg.setVisibility(View.GONE);
                }
            }
        });
        adapter = new MessageAdapter(activity, msgAgoraBiz.messageBeanList);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(item -> {
            // Clicks on notice entries (type 6) are ignored.
            if (item.type.equals("6")) {
                return;
            }
            // Continues only when Check.isFastClick returns true, which throttles repeated taps.
            if (!Check.isFastClick()) {
                return;
            }
            SoftKeyboardUtils.hideSoftKeyboard(activity);
            activity.rlInput.setVisibility(View.GONE);
            activity.rlBottom.setVisibility(View.VISIBLE);
            // Opens the user dialog for the clicked message's sender, so item.user must be set on
            // any clickable entry.
            activity.chatRoomModle.showDialogView(item.user.user_id, null);

        });

        // The entry message is sent 1 second after setup only when is_join is "0"; a null is_join
        // sends nothing.
        if (activity.RoomInfo.data.is_join != null && activity.RoomInfo.data.is_join.equals("0")) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                sendJoinRoomMsg();
            }, 1000);
        }


    }

    public void closeRoom() {
        // Only leaves the channel; the list and adapter are left as they are.
        if (msgAgoraBiz != null)
            msgAgoraBiz.leaveRoom();
    }

    //收到消息的时候的判断

    public void receiveMag() {
        // Called after the channel object has appended a received message to messageBeanList; only
        // the last entry is examined.
        MessageBean messageBean = null;
        try {
            //消息过多时删除靠前的100条
            if (msgAgoraBiz.messageBeanList.size() > 5000) {
                for (int i = 0; i < 100; i++) {
                    msgAgoraBiz.messageBeanList.remove(0);
                    adapter.notifyItemRemoved(0);
                }
            }
            //取最新一条消息
            messageBean = msgAgoraBiz.messageBeanList.get(msgAgoraBiz.messageBeanList.size() - 1);

            //增加互动表情的功能
            if (messageBean.type.equals("4")) {
                // Face messages get a time stamp before their animation; an animation failure is
                // swallowed so display handling still continues.
                messageBean.face.time = MyTools.getTimeStame();
                try {
                    activity.showAnimaterFace(messageBean);
                } catch (Exception e) {
                }
            }
            if (XingLinTools.checkIsShowMsg(messageBean)) {
                // The entry is already in the list, so only the insertion is announced to the
                // adapter.
                adapter.notifyItemInserted(msgAgoraBiz.messageBeanList.size() - 1);
                // Auto-scrolls only when the user is already at the bottom; otherwise the position
                // is kept, the hint is shown, and face ids 14 and 15 are marked isSelect.
                if (isSlideToBottom(mRv)) {
                    mRv.scrollToPosition(msgAgoraBiz.messageBeanList.size() - 1);
                    activity.imHaveMsg.setVisibility(View.GONE);
                } else {
                    //消息列表不在最底部时，显示新消息提示
                    if (messageBean.type.equals("4") && (messageBean.face.id.equals("14") || messageBean.face.id.equals("15")))
                        messageBean.face.isSelect = true;
                    activity.imHaveMsg.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示的消息从列表中移除
                msgAgoraBiz.messageBeanList.remove(msgAgoraBiz.messageBeanList.size() - 1);
            }
            //收到礼物消息，播放礼物动画
            if (messageBean.type.equals("2")) {
                // Gift messages (type 2) play their animation even when the display check removed
                // them from the list, since messageBean is still held here.
                try {
                    activity.chatRoomModle.acceptGiftAnimation(messageBean);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            //收到座驾消息，播放座驾动画
            if (!messageBean.type.equals("3"))

                return;
            // Reached only for type 3 messages; every other type returned just above.
            activity.chatRoomModle.setInputAnimator(messageBean);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 判断是否划动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;
        // The visible window ends at the content end when extent plus offset reaches range; for
        // example extent 800, offset 1200, range 2000 gives true, offset 1100 gives false.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    public void reconnection() {
        // Delegates to the channel object; the list and adapter are not touched.
        msgAgoraBiz.reconnection();
    }

    public void setFastMsg() {
        // Scrolls to the newest entry only when there are at least two messages; with one or none
        // nothing happens.
        if (msgAgoraBiz != null && msgAgoraBiz.messageBeanList != null && msgAgoraBiz.messageBeanList.size() > 1) {
            mRv.scrollToPosition(msgAgoraBiz.messageBeanList.size() - 1);
        }
    }
}
