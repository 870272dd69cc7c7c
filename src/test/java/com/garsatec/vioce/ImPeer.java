/*
 * Test helper that acts as another device of a user by posting forms to the backend's IM relay
 * under base + "im/". login keeps the session only from a "2000" answer; send and poll pass that
 * session, so login must succeed first. Every answer is parsed with Gson as a JSON object.
 */
package com.garsatec.vioce;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.State;

/** Another device of a user, talking to the backend replacement's IM relay as the IM client does. */
final class ImPeer {
    final State.User user;
    /**
     * Stays null until a login answers "2000"; send and poll post it as it is.
     */
    String session;

    /** A new user of the backend (with a finished profile), not signed in anywhere. */
    static State.User newUser(String nickname) {
        State state = Backend.start().state;
        synchronized (state) {
            // The new user gets a nickname and sex "2" under the state lock before being returned.
            State.User u = state.newUser();
            u.nickname = nickname;
            u.sex = "2";
            return u;
        }
    }

    ImPeer(State.User user) {
        this.user = user;
    }

    /** Signs this device in with the user's sig; the relay's answer code. */
    String login() throws Exception {
        return login(user.user_sig);
    }

    String login(String sig) throws Exception {
        JsonObject r = post("login", "account", user.account, "user_sig", sig);
        // Any other code is returned without touching session, so a failed login keeps the
        // previous session.
        if (r.get("code").getAsString().equals("2000"))
            session = r.getAsJsonObject("data").get("session").getAsString();
        return r.get("code").getAsString();
    }

    void send(String to, String text) throws Exception {
        JsonObject elem = new JsonObject();
        elem.addProperty("type", "Text");
        elem.addProperty("text", text);
        JsonArray elems = new JsonArray();
        elems.add(elem);
        JsonObject msg = new JsonObject();
        // The message time is in whole seconds, not milliseconds.
        msg.addProperty("time", System.currentTimeMillis() / 1000);
        msg.add("elems", elems);
        // The message goes as its JSON text in the "msg" field; any answer code other than "2000"
        // throws with the full answer.
        JsonObject r = post("send", "session", session, "to", to, "msg", msg.toString());
        if (!r.get("code").getAsString().equals("2000"))
            throw new AssertionError(r.toString());
    }

    /** The relay's answer to a poll. */
    JsonObject poll() throws Exception {
        return post("poll", "session", session);
    }

    /** The texts of the messages that reached this device, "from: text". */
    List<String> received() throws Exception {
        List<String> out = new ArrayList<>();
        // Each element of each message becomes its own line, so one message with two text elements
        // yields two lines.
        for (JsonElement m : poll().getAsJsonArray("data"))
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("elems"))
                out.add(m.getAsJsonObject().get("from").getAsString() + ": " + e.getAsJsonObject().get("text").getAsString());
        return out;
    }

    private static JsonObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // fields are name, value pairs; only values are URL-encoded, as UTF-8. For example,
        // "session", "s1" gives "session=s1".
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start().base + "im/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // getInputStream throws for an HTTP error status; otherwise the body is read until the
        // stream ends.
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; )
                buf.write(b, 0, n);
        }
        return new JsonParser().parse(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
