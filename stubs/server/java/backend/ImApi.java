/*
 * Backend replacement: the IM relay that the Tencent IM stand-in talks to (its address is the
 * system property vioce.im.relay). im/login (account, user_sig as issued at sign-in) opens a
 * session; a newer session of the same account replaces it, and the old one hears so on its next
 * poll (code 4031: signed in elsewhere). im/send (session, to, msg) keeps the message, queues it
 * for the receiver and makes it the last message of both conversation rows. im/poll (session)
 * hands over and clears what waits for the account. im/logout (session) closes the session.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ImApi {
    static void register(Backend b) {
        b.route("im/login", ImApi::login);
        b.route("im/send", ImApi::send);
        b.route("im/poll", ImApi::poll);
        b.route("im/logout", ImApi::logout);
        System.setProperty("vioce.im.relay", b.base + "im/");
    }

    static Object login(Request req) {
        State.User u = req.state().user(req.get("account"));
        if (u == null || !u.account.equals(req.get("account")) || !u.user_sig.equals(req.get("user_sig")))
            return Backend.fail("4030", "账号或签名无效");
        MsgState m = req.state().msg;
        String session = UUID.randomUUID().toString().replace("-", "");
        m.sessions.put(u.account, session);
        m.sessionAccounts.put(session, u.account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("session", session);
        return Backend.ok(data);
    }

    static Object send(Request req) {
        State.User from = sessionUser(req);
        if (from == null)
            return notCurrent(req);
        State.User to = req.state().user(req.get("to"));
        if (to == null || !to.account.equals(req.get("to")))
            return Backend.fail("4032", "对方账号不存在");
        JsonObject msg = new JsonParser().parse(req.get("msg")).getAsJsonObject();
        MsgState.Message m = new MsgState.Message();
        m.from = from.account;
        m.to = to.account;
        m.time = msg.get("time").getAsLong();
        m.elems = msg.getAsJsonArray("elems");
        MsgState state = req.state().msg;
        state.relayed.add(m);
        state.waiting.computeIfAbsent(to.account, k -> new ArrayList<>()).add(m);
        StringBuilder text = new StringBuilder();
        for (JsonElement e : m.elems)
            if (e.getAsJsonObject().has("text"))
                text.append(e.getAsJsonObject().get("text").getAsString());
        state.lastMessage(from, to, text.toString(), m.time);
        return Backend.ok(null);
    }

    static Object poll(Request req) {
        State.User u = sessionUser(req);
        if (u == null)
            return notCurrent(req);
        List<MsgState.Message> waiting = req.state().msg.waiting.remove(u.account);
        List<Object> out = new ArrayList<>();
        if (waiting != null)
            for (MsgState.Message m : waiting) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("from", m.from);
                o.put("time", m.time);
                o.put("elems", m.elems);
                out.add(o);
            }
        return Backend.ok(out);
    }

    static Object logout(Request req) {
        String account = req.state().msg.sessionAccounts.get(req.get("session"));
        if (account != null && req.get("session").equals(req.state().msg.sessions.get(account)))
            req.state().msg.sessions.remove(account);
        return Backend.ok(null);
    }

    /** The user whose current session the request names, or null. */
    private static State.User sessionUser(Request req) {
        MsgState m = req.state().msg;
        String account = m.sessionAccounts.get(req.get("session"));
        return account != null && req.get("session").equals(m.sessions.get(account)) ? req.state().user(account) : null;
    }

    private static Object notCurrent(Request req) {
        String account = req.state().msg.sessionAccounts.get(req.get("session"));
        if (account != null && req.state().msg.sessions.get(account) != null)
            return Backend.fail("4031", "账号已在别处登录");
        return Backend.fail("4030", "请先登录");
    }
}
