// Stand-in for the Agora RTM SDK (io.agora.rtm), a cloud messaging service these machines lack.
// Messaging is in-process: see RtmClient.
package io.agora.rtm;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();
}
