/*
 * Creates the RTC engine with an event handler that relays engine callbacks onto mHandler. Message
 * what 0 carries speaker volumes to mOnClickListerer, 1 carries mute changes as a Bundle to
 * mUserChangeOnClickListerer, and 2 starts a token refresh over HTTP. createRtcEngine must run
 * before any refresh, because it is the only place that stores the context and room data that
 * sendHttp reads. When background music mixing ends, the handler moves to the next saved track,
 * wrapping around, or marks music as stopped. closeThread clears queued messages and drops the
 * handler.
 */
package com.garsatec.vioce.tools.home.agora;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.Music;
import com.garsatec.vioce.entity.restTokenInfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.chatroom.ScanMusic;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateRtcEngineTools {
    private Context mContext;
    private ChatRoomData RoomInfo;
    public OnClickListener mOnClickListerer;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so both
     * listeners run on that thread rather than on the engine's callback thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    IRtcEngineEventHandler.AudioVolumeInfo[] obj = (IRtcEngineEventHandler.AudioVolumeInfo[]) msg.obj;
                    if (mOnClickListerer != null) {
                        mOnClickListerer.onClick(obj);
                    }
                    break;
                case 1:
                    Bundle data = msg.getData();
                    if (mUserChangeOnClickListerer != null) {
                        mUserChangeOnClickListerer.onClick(data);
                    }
                    break;
                case 2:
                    LogUtil.I("声网token过期了");
                    // Both the "token will expire" callback and the "request token" callback send
                    // what 2, so either one leads to the same refresh request.
                    sendHttp();
                    break;
            }
        }
    };

    /**
     * Posts the room id and the stored user id as an encrypted multipart form, asynchronously. On
     * status 1 it passes the returned token to renewToken on the engine held by MyApplication, and
     * a negative result is logged as a failure.
     */
    private void sendHttp() {
        Map<String, String> hashMap = new HashMap<>();
        // RoomInfo and mContext are set only in createRtcEngine, so calling this before that would
        // dereference null.
        hashMap.put("room_id", RoomInfo.data.mq_info.data.room_info.room_id + "");
        hashMap.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(hashMap, mContext);
        Call<restTokenInfo> call = Api.getApiService().restToken(requestBody);
        call.enqueue(new Callback<restTokenInfo>() {
            @Override
            public void onResponse(Call<restTokenInfo> call, Response<restTokenInfo> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP reply can still carry a status other than 1; in that case
                    // the server's text is shown as a toast and no token is renewed.
                    if (response.body().getStatus() == 1) {
                        try {
                            LogUtil.I("获取新token成功");
                            String token = response.body().getResult().getToken();
                            int is = ((MyApplication) MyApplication.getContext()).getAgora().renewToken(token);
                            if (is < 0) {
                                LogUtil.I("重新加入声网token失败");
                            } else {
                                LogUtil.I("重新加入声网token成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<restTokenInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    public void setmOnClickListerer(OnClickListener mOnClickListerer) {
        this.mOnClickListerer = mOnClickListerer;
    }

    /**
     * 填写appId
     */
    public RtcEngine createRtcEngine(final Context context, ChatRoomData entity) throws Exception {
        // Kept for later callbacks: sendHttp needs both values, and onAudioMixingFinished reads
        // preferences through mContext.
        mContext = context;
        RoomInfo = entity;
        return RtcEngine.create(context, "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {
                    @Override
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        //当前UID用户 uid是用户id，elapsed：加入频道的延迟，毫秒
                    }

                    @Override
                    public void onError(int err) {
                        // 错误返回
                    }

                    @Override
                    public void onAudioQuality(int uid, int quality, short delay, short lost) {
                        // 通话中每个用户的网络质量
                    }

                    @Override
                    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                        // 重连成功回调
                    }

                    @Override
                    public void onWarning(int warn) {
                        // 警告回调
                    }

                    @Override
                    public void onConnectionLost() {
                        // 网络断开回调
                    }

                    @Override
                    public void onConnectionInterrupted() {
                        // 网络中断回调
                    }

                    @Override
                    public void onLastmileQuality(int quality) {
                        // 网络上下行质量报告回调
                    }

                    @Override
                    public void onLeaveChannel(RtcStats stats) {
                        // 离开当前频道，销毁时调用
                    }

                    @Override
                    public void onAudioRouteChanged(int routing) {
                        // 音频路由改变回调
                    }

                    @Override
                    public void onRtcStats(RtcStats stats) {
                        // 通话中的状态回调
                    }

                    @Override
                    public void onUserJoined(int uid, int elapsed) {
                        // 用户加入回调
                    }

                    @Override
                    public void onUserOffline(int uid, int reason) {
                        // uid主播离开回调
                    }


                    //测试说话音量
                    @Override
                    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                        //通知所有说话者和说话者的音量回调，
                        // speakers在上下行变化时返回:清除/没有改变的/变化的，
                        // totalVolume在被呼叫通道上（相当于speakers）返回说话者的总音量
                        Message message = new Message();
                        // The speakers array is passed as the message object and cast back to
                        // AudioVolumeInfo[] in case 0.
                        message.obj = speakers;
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onTokenPrivilegeWillExpire(String token) {
                        // Calls the base implementation, then only queues what 2; the refresh runs
                        // on the handler's thread.
                        super.onTokenPrivilegeWillExpire(token);
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onRequestToken() {
                        super.onRequestToken();
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onUserMuteAudio(int uid, boolean muted) {
                        super.onUserMuteAudio(uid, muted);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // Both values travel as strings, for example uid 1001 becomes "1001" and
                        // muted becomes "true" or "false", so receivers must parse them back.
                        bundle.putString("uid", uid + "");
                        bundle.putString("muted", muted + "");
                        message.setData(bundle);
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onAudioMixingFinished() {
                        //混音播放完毕回调事件
                        MyApplication context=(MyApplication) MyApplication.getContext();
                        // URL of the track that just finished, used below to find its place in the
                        // playlist.
                        String musicUrl=context.getMusicUrl();
                        List<Music> list = ScanMusic.getMusicFile(MyApplication.getContext());
                        if(list!=null&&list.size()>0) {
                            for (int i = 0; i < list.size(); i++) {
                                String url = list.get(i).getUrl();
                                String name = list.get(i).getName();
                                // Keeps a scanned track only if the "sp_music" preferences map its
                                // URL to exactly its non-empty name. Other tracks are removed and
                                // i is stepped back, so the element shifted into slot i is still
                                // checked. For example, with [A,B,C] and B unsaved, B is removed
                                // at i=1, i becomes 0, and the next pass checks C at index 1.
                                if (SharedPreferencesTools.getSP(mContext, "sp_music", url).equals(name) && !name.equals("")) {

                                } else {
                                    list.remove(i);
                                    i = i - 1;
                                }

                            }
                        }
                        Music music=null;
                        // Picks the track after the current one, wrapping to the first. With three
                        // tracks and the current one at index 2, (2+1)<=2 is false, so index 0 is
                        // chosen. If the current URL is not in the filtered list, music stays
                        // null.
                        for(int i=0;i<list.size();i++){
                            if(musicUrl.equals(list.get(i).getUrl())){
                                if((i+1)<=(list.size()-1)){
                                    music=list.get(i+1);
                                }else{
                                    music=list.get(0);
                                }
                                break;
                            }
                        }
                        // No next track: the status is set to "0" with the old name and URL, and
                        // the microphone is reopened or closed according to the stored open-mic
                        // flag before the event is posted.
                        if(music==null){
                            RtcEngine aGora = context.getAgora();
                            context.setMusicStatus("0",context.getMusicName(),context.getMusicUrl(),context.getMusicIsOpenMai());
                            if (context.getMusicIsOpenMai().equals("1")) {
                                RtcEngineTools.openMai(aGora);
                            } else {
                                RtcEngineTools.offMai(aGora);
                            }
                            EventBusUtil.sendEvent(new Event<String>(1048723));
                        }else {
                            RtcEngine aGora = context.getAgora();
                            if (aGora != null) {
                                try {
                                    // With the stored open-mic flag "1", the next track is mixed
                                    // alongside the microphone (replace false). Otherwise replace
                                    // is true, so the track takes the place of microphone input. A
                                    // cycle of 1 plays the track once, so this callback fires
                                    // again when it ends, and the new status records the same
                                    // flag.
                                    aGora.resumeAudioMixing();
                                    if (context.getMusicIsOpenMai().equals("1")) {
                                        aGora.startAudioMixing(music.getUrl(), false, false, 1);
                                        context.setMusicStatus("1", music.getName(), music.getUrl(), "1");
                                    } else {
                                        aGora.startAudioMixing(music.getUrl(), false, true, 1);
                                        context.setMusicStatus("1", music.getName(), music.getUrl(), "0");
                                    }
                                    // Posts the same event id as the stop branch, only after
                                    // mixing has started without throwing.
                                    EventBusUtil.sendEvent(new Event<String>(1048723));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Receives the per-speaker volume arrays relayed through message what 0.
     */
    public interface OnClickListener {
        public void onClick(IRtcEngineEventHandler.AudioVolumeInfo[] speakers);
    }

    public OnUserChangeClickListener mUserChangeOnClickListerer;

    public void setmUserChangeOnClickListerer(OnUserChangeClickListener mUserChangeOnClickListerer) {
        this.mUserChangeOnClickListerer = mUserChangeOnClickListerer;
    }

    /**
     * Receives remote mute changes as a Bundle with string keys "uid" and "muted".
     */
    public interface OnUserChangeClickListener {
        public void onClick(Bundle bundle);
    }

    /**
     * Removes every pending message and callback (a null token matches all of them), then drops
     * the handler so no queued relay reaches the listeners after the room closes.
     */
    public void closeThread() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
