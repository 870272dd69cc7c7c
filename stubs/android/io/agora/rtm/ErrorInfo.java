// Stand-in for the Agora RTM SDK (io.agora.rtm), a cloud messaging service these machines lack.
// Messaging is in-process: see RtmClient.
package io.agora.rtm;

public class ErrorInfo {
    private final int errorCode;

    ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
