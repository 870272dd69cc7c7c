// Stand-in for the Agora RTM SDK (io.agora.rtm), a cloud messaging service these machines lack.
// Messaging is in-process: a client logs in under a user id (any token is accepted: there is no
// server to check it), its channels join a process-wide registry by channel name, and a message sent
// on a channel reaches every OTHER client joined to that channel name in this process. Results and
// events are delivered on one background thread, as the SDK delivers them off the caller's thread.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {
    static final int ERR_FAILURE = 1;
    private static final int STATE_DISCONNECTED = 1, STATE_CONNECTED = 3;
    private static final int REASON_LOGIN_SUCCESS = 2, REASON_LOGOUT = 8;

    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-callbacks");
        t.setDaemon(true);
        return t;
    });

    private final RtmClientListener listener;
    /** Logged-in user id, null while logged out. Guarded by RtmChannel.JOINED. */
    String userId;
    final List<RtmChannel> channels = new ArrayList<>();

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        boolean ok;
        synchronized (RtmChannel.JOINED) {
            ok = this.userId == null && userId != null && !userId.isEmpty();
            if (ok) {
                this.userId = userId;
            }
        }
        if (ok) {
            post(() -> listener.onConnectionStateChanged(STATE_CONNECTED, REASON_LOGIN_SUCCESS));
        }
        answer(callback, ok);
    }

    /** Logging out leaves every channel this client joined. */
    public void logout(ResultCallback<Void> callback) {
        boolean ok;
        synchronized (RtmChannel.JOINED) {
            ok = userId != null;
            for (RtmChannel channel : channels) {
                channel.leaveLocked();
            }
            userId = null;
        }
        if (ok) {
            post(() -> listener.onConnectionStateChanged(STATE_DISCONNECTED, REASON_LOGOUT));
        }
        answer(callback, ok);
    }

    public void release() {
        synchronized (RtmChannel.JOINED) {
            for (RtmChannel channel : channels) {
                channel.leaveLocked();
            }
            channels.clear();
            userId = null;
        }
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        RtmChannel channel = new RtmChannel(this, channelId, channelListener);
        synchronized (RtmChannel.JOINED) {
            channels.add(channel);
        }
        return channel;
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    static void post(Runnable r) {
        CALLBACKS.execute(r);
    }

    static void answer(final ResultCallback<Void> callback, boolean ok) {
        if (callback == null) {
            return;
        }
        if (ok) {
            post(() -> callback.onSuccess(null));
        } else {
            post(() -> callback.onFailure(new ErrorInfo(ERR_FAILURE)));
        }
    }
}
