/*
 * Switches the local user between speaking and listening: openMai makes the engine a broadcaster
 * with local audio unmuted, and offMai makes it an audience member with local audio muted.
 */
package com.garsatec.vioce.tools.home.agora;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

public class RtcEngineTools {
    //上麦
    public static void openMai(RtcEngine mRtcEngine) {
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        mRtcEngine.muteLocalAudioStream(false);
    }

    //下麦
    public static void offMai(RtcEngine mRtcEngine) {
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        mRtcEngine.muteLocalAudioStream(true);
    }
}
