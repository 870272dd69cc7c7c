// Stand-in for the Agora RTC voice SDK (io.agora.rtc), which needs native libraries these machines
// lack: the engine's event handler with the callbacks the app overrides. RtcEngine calls them on its
// own background thread, as the SDK does.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onRequestToken() {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onAudioMixingFinished() {
    }
}
