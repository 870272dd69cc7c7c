// Stand-in for the Agora RTC voice SDK (io.agora.rtc), which needs native libraries these machines
// lack: only the constants the app uses.
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
