/*
 * Creates and configures the shared RTC engine for a chat room: it builds the engine through
 * CreateRtcEngineTools, joins the room's channel, mutes all remote audio, starts the user as a
 * muted listener and turns on volume reports. Any exception is printed, and the stored field is
 * returned either way.
 */
package com.garsatec.vioce.tools.home.agora;

import android.content.Context;

import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import io.agora.rtc.RtcEngine;

public class AgoraTools {

    /**
     * Holds the engine from the latest call. If creation throws, it keeps whatever value it had
     * before, possibly null.
     */
    public static RtcEngine mRtcEngine;

    /**
     * 初始化设置声网功能
     */
    public static RtcEngine initRtcEngine(CreateRtcEngineTools createRtcEngineTools, ChatRoomData entity, Context context) {
        try {
            mRtcEngine = createRtcEngineTools.createRtcEngine(context, entity);
            mRtcEngine.setAudioProfile(5, 1);
            mRtcEngine.setChannelProfile(1);
            // The uid comes from the stored user id. A non-numeric id makes parseInt throw here,
            // leaving an engine that was created but never joined.
            mRtcEngine.joinChannel(entity.data.sw_info.token + "", entity.data.sw_info.channel_name + "", "OpenVCall", Integer.parseInt(SharedPreferencesTools.getSP(context, "sp_userinfo", "id")));
            mRtcEngine.muteAllRemoteAudioStreams(true);
            RtcEngineTools.offMai(mRtcEngine);
            mRtcEngine.enableAudioVolumeIndication(500, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRtcEngine;
    }
}
