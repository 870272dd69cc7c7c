// Stand-in for the Agora RTM SDK (io.agora.rtm), a cloud messaging service these machines lack.
// Messaging is in-process: see RtmClient.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;

    RtmChannelMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
