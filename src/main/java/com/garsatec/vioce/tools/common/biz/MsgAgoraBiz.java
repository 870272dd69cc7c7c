/*
 * Keeps one room chat channel joined over an RTM client. The constructor logs in, and a successful
 * login creates and joins the channel. Login, join and message callbacks are passed through
 * mHandler, so messageBeanList and xingLinStatus only change on the main looper, each change
 * followed by an event. reconnection logs out and runs the same login and join chain again.
 * leaveRoom logs out and clears the flag directly.
 */
package com.garsatec.vioce.tools.common.biz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室信令: the room's public-screen messages over the room's RTM channel. The client handed in by
 * MyApplication is not logged in yet: this logs it in with the room's RTM token and the own user id,
 * joins the channel, sends MessageBean JSON and appends received messages to messageBeanList (event
 * 1048613 for each). application.xingLinStatus tells whether the channel is joined; event 1048727
 * is posted whenever it is set.
 */
public class MsgAgoraBiz {
    private MyApplication application;
    private RtmClient mRtmClient;
    /**
     * Volatile because joinRoom assigns it from the login callback, while sendChannelMessage reads
     * it on whatever thread calls it.
     */
    private volatile RtmChannel mRtmChannel;
    private String channel_name;
    private String token_rtm;
    /**
     * Read once from the stored user info. It is the RTM login id, and onMessageReceived also uses
     * it to skip this user's own messages.
     */
    private String userId;
    /**
     * This class only appends to it, one entry per received message from another member, always on
     * the main thread.
     */
    public List<MessageBean> messageBeanList = new ArrayList<>();

    //接收房间内的消息, 信令状态
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what 0 carries a parsed MessageBean in obj. what 1 carries the joined flag in arg1
            // (1 joined, 0 not), as built by setStatus.
            if (msg.what == 0) {
                messageBeanList.add((MessageBean) msg.obj);
                EventBusUtil.sendEvent(new Event<>(1048613));
            } else if (msg.what == 1) {
                application.xingLinStatus = msg.arg1 == 1;
                EventBusUtil.sendEvent(new Event<>(1048727));
            }
        }
    };

    public MsgAgoraBiz(MyApplication application, RtmClient rtmClient, String channelName, String rtmToken) {
        this.application = application;
        mRtmClient = rtmClient;
        channel_name = channelName;
        token_rtm = rtmToken;
        userId = SharedPreferencesTools.getSP(application, "sp_userinfo", "id");
        // Login starts at once, so joining is already under way when the constructor returns.
        login();
    }

    private void login() {
        mRtmClient.login(token_rtm, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtil.I("login success!");
                // The channel is only created after a successful login, so joinRoom never runs on
                // a logged-out client from this path.
                joinRoom();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.I("login failure! errorCode = " + errorInfo.getErrorCode());
                // There is no automatic retry; only reconnection tries again.
                setStatus(false);
            }
        });
    }

    private void setStatus(boolean online) {
        // Example: setStatus(true) queues what 1 with arg1 1, and the handler turns that into
        // xingLinStatus true and event 1048727.
        mHandler.sendMessage(mHandler.obtainMessage(1, online ? 1 : 0, 0));
    }

    private RtmChannelListener mRtmChannelListener = new RtmChannelListener() {
        @Override
        public void onMemberCountUpdated(int i) {
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {
        }

        //房间内的消息
        @Override
        public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
            // Messages sent by this user come back with the same user id and are skipped, so only
            // other members' messages reach the list.
            if (!rtmChannelMember.getUserId().equals(userId)) {
                try {
                    // Text that is not valid JSON throws JsonSyntaxException and is dropped. Empty
                    // text parses to null, which the next check drops.
                    MessageBean message = new Gson().fromJson(rtmMessage.getText(), MessageBean.class);
                    if (message != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(0, message));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {
        }
    };

    //加入聊天房
    private void joinRoom() {
        // A channel left over from an earlier login, for example before reconnection, is released
        // before the new one replaces the reference.
        if (mRtmChannel != null) {
            mRtmChannel.release();
        }
        // The reference is set before join completes, so a non-null channel does not mean joined;
        // xingLinStatus tells that.
        mRtmChannel = mRtmClient.createChannel(channel_name, mRtmChannelListener);
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtil.I("Successfully joins the channel!");
                setStatus(true);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.I("join channel failure! errorCode = " + errorInfo.getErrorCode());
                setStatus(false);
            }
        });
    }

    //房间群发消息
    public void sendChannelMessage(String msgText) {
        // Only catches a channel that was never created. A send during a pending or failed join
        // still goes to the SDK.
        if (mRtmChannel == null) {
            LogUtil.I("发送消息失败: 信令未连接");
            return;
        }
        RtmMessage message = mRtmClient.createMessage();
        message.setText(msgText);
        // The outcome is only logged, so callers get no failure signal.
        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.I("发送消息成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.I("发送消息失败 errorCode = " + errorInfo.getErrorCode());
            }
        });
    }

    //离开聊天房 (logging out leaves the channel; MyApplication releases the client)
    public void leaveRoom() {
        // Drops queued messages and status changes, so nothing queued before leaving is applied
        // after it.
        mHandler.removeCallbacksAndMessages(null);
        mRtmClient.logout(null);
        // Set directly rather than through setStatus, so the flag is already false when leaveRoom
        // returns.
        application.xingLinStatus = false;
        EventBusUtil.sendEvent(new Event<>(1048727));
    }

    //重连信令: log out (leaving the channel), then log in and join again
    public void reconnection() {
        // login runs in both callbacks, so even a failed logout leads to a fresh login and, on
        // success, a new channel via joinRoom.
        mRtmClient.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                login();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                login();
            }
        });
    }
}
