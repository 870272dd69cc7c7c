// Stand-in for the Agora RTM SDK (io.agora.rtm), a cloud messaging service these machines lack.
// A channel of one client; joined channels are kept in a process-wide registry by name (see
// RtmClient).
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    /** Channel name -> the joined channels of all clients in this process. Also the lock for all RTM state. */
    static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private RtmChannelMember self;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    /** Fails unless the client is logged in and this channel is not joined yet. */
    public void join(ResultCallback<Void> callback) {
        synchronized (JOINED) {
            boolean ok = client.userId != null && self == null && client.channels.contains(this);
            RtmClient.answer(callback, ok);
            if (ok) {
                self = new RtmChannelMember(client.userId);
                List<RtmChannel> members = JOINED.get(channelId);
                if (members == null) {
                    members = new ArrayList<>();
                    JOINED.put(channelId, members);
                }
                members.add(this);
                announce(members, self, true);
            }
        }
    }

    /** Delivered to every other client joined to a channel of this name; fails unless joined. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        List<RtmChannel> members = null;
        RtmChannelMember from;
        synchronized (JOINED) {
            from = self;
            if (from != null) {
                members = new ArrayList<>(JOINED.get(channelId));
            }
        }
        RtmClient.answer(callback, members != null);
        if (members == null) {
            return;
        }
        for (final RtmChannel member : members) {
            if (member.client != client) {
                final RtmMessage copy = new RtmMessage();
                copy.setText(message.getText());
                final RtmChannelMember sender = from;
                RtmClient.post(() -> member.listener.onMessageReceived(copy, sender));
            }
        }
    }

    public void release() {
        synchronized (JOINED) {
            leaveLocked();
            client.channels.remove(this);
        }
    }

    /** Leaves the channel if joined; the caller holds JOINED. */
    void leaveLocked() {
        if (self == null) {
            return;
        }
        List<RtmChannel> members = JOINED.get(channelId);
        members.remove(this);
        if (members.isEmpty()) {
            JOINED.remove(channelId);
        }
        announce(members, self, false);
        self = null;
    }

    /** Tells the others that member joined or left, and everyone (a joiner included) the new count; the caller holds JOINED. */
    private static void announce(List<RtmChannel> members, final RtmChannelMember member, final boolean joined) {
        final int count = members.size();
        for (final RtmChannel channel : members) {
            if (channel.self != member) {
                RtmClient.post(() -> {
                    if (joined) {
                        channel.listener.onMemberJoined(member);
                    } else {
                        channel.listener.onMemberLeft(member);
                    }
                });
            }
            RtmClient.post(() -> channel.listener.onMemberCountUpdated(count));
        }
    }
}
