/*
 * Joins the chat square's RTM channel once. The constructor logs in, a successful login creates
 * and joins the channel, and messages from other users are parsed and handed to the activity
 * through mHandler on the main looper. Unlike the room version it keeps no joined flag and has no
 * reconnection, so login and join failures only reach the log. leaveRoom logs out and releases the
 * client, which ends this object's use.
 */
package com.garsatec.vioce.tools.common.biz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.home.Activity_Square;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.List;

/**
 * 聊天广场: the square's group chat over its RTM channel. Logs the (not yet logged in) client in with
 * the RTM token and the own user id, joins the channel, sends MessageBean JSON and hands each message
 * from another user to Activity_Square.addAdapter on the main thread.
 */
public class MsgGBBiz {
    /**
     * Gets each received message through addAdapter. leaveRoom clears queued messages so none
     * reach it afterwards.
     */
    private Activity_Square activity;
    private RtmClient mRtmClient;
    /**
     * Volatile because joinRoom assigns it from the login callback, while sendChannelMessage reads
     * it from the caller's thread.
     */
    private volatile RtmChannel mRtmChannel;
    private String room_id;
    private String token_rtm;
    /**
     * Stored user id. It serves as the RTM login id and as the filter for this user's own channel
     * messages.
     */
    private String userId;

    //接收广场的消息
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is ever sent, always with a MessageBean in obj.
            if (msg.what == 0) {
                activity.addAdapter((MessageBean) msg.obj);
            }
        }
    };

    public MsgGBBiz(Activity_Square activity, RtmClient rtmClient, String roomId, String rtmToken) {
        this.activity = activity;
        mRtmClient = rtmClient;
        room_id = roomId;
        token_rtm = rtmToken;
        userId = SharedPreferencesTools.getSP(activity, "sp_userinfo", "id");
        // login is only called here, so each instance logs in and joins at most once.
        login();
    }

    private void login() {
        mRtmClient.login(token_rtm, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtil.I("login success!");
                joinRoom();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // After a failed login mRtmChannel stays null, so every later sendChannelMessage
                // returns early.
                LogUtil.I("login failure! errorCode = " + errorInfo.getErrorCode());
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

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
            // This user's own messages carry its id and are skipped.
            if (!rtmChannelMember.getUserId().equals(userId)) {
                try {
                    // Invalid JSON is caught and dropped. Empty text parses to null, which the
                    // check below skips.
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

    private void joinRoom() {
        // Reached at most once per instance, from the single login, so there is no earlier channel
        // to release.
        mRtmChannel = mRtmClient.createChannel(room_id, mRtmChannelListener);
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
    }

    public void sendChannelMessage(String msgText) {
        // Non-null only means the channel was created. It is set before join completes, so a send
        // can still fail, and onFailure just logs it.
        if (mRtmChannel == null) {
            LogUtil.I("发送消息失败: 未加入频道");
            return;
        }
        RtmMessage message = mRtmClient.createMessage();
        message.setText(msgText);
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

    public void leaveRoom() {
        // Queued messages are dropped first, so addAdapter is not called after leaving.
        mHandler.removeCallbacksAndMessages(null);
        mRtmClient.logout(null);
        // Releasing after logout ends the client, so this object cannot log in again.
        mRtmClient.release();
    }
}
