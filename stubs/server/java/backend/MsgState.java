/*
 * Backend replacement: the messages area's state — IM relay sessions and the messages waiting for
 * each account, every relayed message, each user's conversation list and the system notices.
 */
package backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MsgState {
    /** A relayed message: sender and receiver accounts, time (seconds), its parts as the IM client sent them. */
    public static final class Message {
        public String from, to;
        public long time;
        public JsonArray elems;
    }

    /** A row of a user's conversation list: the peer and the last message between them. */
    public static final class Conversation {
        public String id, peer, body;
        public long time;
    }

    /** A system notice to one user (to = the user's id) or to everyone (to = null). */
    public static final class Notice {
        public String to, body;
        public long time = System.currentTimeMillis() / 1000;

        public Notice(String to, String body) {
            this.to = to;
            this.body = body;
        }
    }

    /** Account -> its current relay session (a newer login replaces it). */
    public final Map<String, String> sessions = new HashMap<>();
    /** Every session ever opened -> its account. */
    public final Map<String, String> sessionAccounts = new HashMap<>();
    /** Account -> messages waiting for its next poll. */
    public final Map<String, List<Message>> waiting = new HashMap<>();
    /** Every message relayed, oldest first. */
    public final List<Message> relayed = new ArrayList<>();
    /** User id -> its conversation rows by peer id. */
    public final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    private int nextConversation = 1;

    /** body is now the last message between a and b, in both their lists (a deleted row comes back). */
    public void lastMessage(State.User a, State.User b, String body, long time) {
        row(a, b).body = body;
        row(a, b).time = time;
        row(b, a).body = body;
        row(b, a).time = time;
    }

    public Map<String, Conversation> conversations(State.User u) {
        Map<String, Conversation> rows = conversations.get(u.id);
        if (rows == null)
            conversations.put(u.id, rows = new LinkedHashMap<>());
        return rows;
    }

    private Conversation row(State.User owner, State.User peer) {
        Conversation c = conversations(owner).get(peer.id);
        if (c == null) {
            c = new Conversation();
            c.id = String.valueOf(nextConversation++);
            c.peer = peer.id;
            conversations(owner).put(peer.id, c);
        }
        return c;
    }
}
