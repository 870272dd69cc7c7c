// Stand-in for the Agora RTM SDK (io.agora.rtm), a cloud messaging service these machines lack.
// Messaging is in-process: see RtmClient.
package io.agora.rtm;

public class RtmMessage {
    private String text;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
