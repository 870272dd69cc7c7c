/*
 * Connects one user to a real-time messaging channel and relays other users' channel messages to
 * the app. The constructor reads the stored user id, creates the client and logs in; joinRoom runs
 * only after login succeeds. Incoming channel text is parsed from JSON into ChatPMsg and posted to
 * mHandler. mHandler stores it in messageBean and broadcasts an EventBus event. sendChannelMessage
 * needs the channel created by joinRoom, and leaveRoom ends the session and drops pending
 * messages.
 */
package com.garsatec.vioce.tools.common.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garsatec.vioce.entity.ChatPMsg;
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
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.List;

public class ChatPAgoraBiz {
    private String token_rtm;
    private String room_id;
    public RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private String userId;
    /**
     * Overwritten by each accepted message. Event receivers read the latest message here, because
     * the event carries no payload.
     */
    public ChatPMsg messageBean;

    //接收房间内的消息
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                messageBean = (ChatPMsg) msg.obj;
                if (messageBean != null) {
                    EventBusUtil.sendEvent(new Event<>(1048848));
                }
            }
        }
    };

    public ChatPAgoraBiz(Context context, String roomId, String tokenRtm) {
        // userId must be read before login, which uses it. init must also come before login,
        // because init assigns mRtmClient.
        room_id = roomId;
        token_rtm = tokenRtm;
        userId = SharedPreferencesTools.getSP(context, "sp_userinfo", "id");
        init(context);
        login();
    }

    public void login() {
        // The channel is joined only on success. If login fails, no channel is created and
        // mRtmChannel stays null.
        mRtmClient.login(token_rtm, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                joinRoom(room_id);
                LogUtil.I("login success!");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.I("login failure!");
            }
        });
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
            String jsonStr = rtmMessage.getText();


            // Messages sent by this user are skipped by comparing the sender id with the stored
            // user id.
            if (!rtmChannelMember.getUserId().equals(userId)) {
                try {
                    // Malformed JSON is caught and the message is dropped. Gson returns null for
                    // empty text, and the handler's null check then ignores that message.
                    ChatPMsg message = new Gson().fromJson(jsonStr, ChatPMsg.class);
                    Message msgs = new Message();
                    msgs.obj = message;
                    msgs.what = 0;
                    // The parsed message is handed from the listener callback to the handler's
                    // looper thread, where messageBean is assigned.
                    mHandler.sendMessage(msgs);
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


    //初始化声网
    private void init(Context context) {
        try {
            // Any creation failure is rethrown as RuntimeException, so the constructor fails
            // instead of leaving mRtmClient null.
            mRtmClient = RtmClient.createInstance(context, "YOUR_AGORA_APP_ID",
                    new RtmClientListener() {

                        @Override
                        public void onConnectionStateChanged(final int state, int reason) {
                            LogUtil.I("Connection state changes to "
                                    + state + " reason: " + reason);

                        }

                        @Override
                        public void onMessageReceived(final RtmMessage message,
                                                      final String peerId) {
                            LogUtil.I("Message received  from " + peerId +
                                    message.getText());

                        }

                        @Override
                        public void onTokenExpired() {

                        }
                    });
        } catch (Exception e) {
            LogUtil.I("RTM SDK init fatal error!");
            throw new RuntimeException("You need to check the RTM init process.");
        }
    }


    //加入聊天房
    public void joinRoom(String roomId) {
        mRtmChannel = mRtmClient.createChannel(roomId, mRtmChannelListener);

        try {
            // The join result is only logged. Channel messages reach mRtmChannelListener once the
            // join completes.
            mRtmChannel.join(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    LogUtil.I("Successfully joins the channel!");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtil.I("join channel failure! errorCode = " + errorInfo.getErrorCode());
                }
            });
        } catch (RuntimeException e) {
            LogUtil.I("Fails to create channel. Maybe the channel ID is invalid, or already in use. " +
                    "See the API Reference for more information.");
        }
    }

    //离开聊天房
    public void leaveRoom() {
        // After release this client cannot be reused, so rejoining needs a new instance. Clearing
        // the handler afterwards discards queued messages, so no event fires after leaving.
        mRtmClient.logout(null);
        mRtmClient.release();
        mHandler.removeCallbacksAndMessages(null);
    }


    //房间群发消息
    public void sendChannelMessage(String msgText) {
        // Needs mRtmChannel to be assigned, which happens only after login succeeds and joinRoom
        // runs. The send outcome is only logged.
        RtmMessage message = mRtmClient.createMessage();
        message.setText(msgText);
        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.I("发送消息成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                errorInfo.getErrorCode();
                LogUtil.I("发送消息失败");
            }
        });
    }
}
