// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one seam between this stand-in and the outside. With the system property vioce.im.relay
 * set (the address of an IM relay, e.g. the backend replacement's ".../im/"), messages travel
 * through that relay: login opens a session there with the account and its user sig, deliver()
 * posts each sent message, and a poll thread fetches what the relay holds for the logged-in
 * account and hands each message to arrive(); when the relay answers that a newer session of the
 * account replaced this one (signed in elsewhere), this client is forced offline.
 * Without the property everything stays in this process: deliver() hands the message straight
 * to arrive().
 */
final class TIMDelivery {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tim-relay");
        t.setDaemon(true);
        return t;
    });
    /** The relay session of the account logged in here, null when none. */
    private static volatile String session;

    static String relay() {
        return System.getProperty("vioce.im.relay");
    }

    /** Opens a relay session for account (replacing this client's own); done runs on a background thread. */
    static void login(final String account, final String userSig, final TIMCallBack done) {
        IO.execute(() -> {
            session = null;
            try {
                JSONObject r = post("login", "account", account, "user_sig", userSig);
                if (!"2000".equals(r.optString("code"))) {
                    done.onError(r.optInt("code", 6000), r.optString("msg"));
                    return;
                }
                final String s = r.getJSONObject("data").getString("session");
                session = s;
                done.onSuccess();
                Thread poller = new Thread(() -> poll(s, account), "tim-poll");
                poller.setDaemon(true);
                poller.start();
            } catch (Exception e) {
                done.onError(6012, "relay unreachable: " + e);
            }
        });
    }

    static void logout() {
        final String s = session;
        session = null;
        if (s != null) IO.execute(() -> {
            try {
                post("logout", "session", s);
            } catch (Exception ignored) {
                // the relay drops the session on its own when a newer one comes
            }
        });
    }

    static void deliver(final TIMMessage msg, final String to, final TIMCallBack done) {
        if (relay() == null) {
            arrive(to, msg);
            done.onSuccess();
            return;
        }
        final String s = session;
        IO.execute(() -> {
            try {
                JSONObject r = post("send", "session", s, "to", to, "msg", toJson(msg).toString());
                if ("2000".equals(r.optString("code"))) done.onSuccess();
                else done.onError(r.optInt("code", 6000), r.optString("msg"));
            } catch (Exception e) {
                done.onError(6012, "relay unreachable: " + e);
            }
        });
    }

    /** Stores the receiver's copy of msg in to's conversation with its sender; to's listeners fire if to is logged in here. */
    static void arrive(String to, TIMMessage msg) {
        TIMMessage copy = msg.copyFor();
        TIMManager.conversation(to, TIMConversationType.C2C, msg.getSender()).add(copy);
        TIMManager.getInstance().received(to, copy);
    }

    /** Fetches what the relay holds for account while s is this client's session. */
    private static void poll(String s, String account) {
        while (s.equals(session)) {
            try {
                JSONObject r = post("poll", "session", s);
                if ("4031".equals(r.optString("code"))) {
                    if (s.equals(session)) {
                        session = null;
                        TIMManager.getInstance().forceOffline();
                    }
                    return;
                }
                JSONArray msgs = r.optJSONArray("data");
                for (int i = 0; msgs != null && i < msgs.length(); i++) arrive(account, fromJson(msgs.getJSONObject(i)));
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    return;
                }
            }
        }
    }

    private static JSONObject toJson(TIMMessage msg) throws Exception {
        JSONArray elems = new JSONArray();
        for (TIMElem e : msg.elems) {
            JSONObject o = new JSONObject().put("type", e.getType().name());
            if (e instanceof TIMTextElem) o.put("text", ((TIMTextElem) e).getText());
            if (e instanceof TIMFaceElem) o.put("index", ((TIMFaceElem) e).getIndex()).put("data", base64(((TIMFaceElem) e).getData()));
            if (e instanceof TIMCustomElem) o.put("data", base64(((TIMCustomElem) e).getData()));
            if (e instanceof TIMFileElem) o.put("path", ((TIMFileElem) e).path).put("name", ((TIMFileElem) e).getFileName());
            elems.put(o);
        }
        return new JSONObject().put("time", msg.timestamp).put("elems", elems);
    }

    /** A message the relay handed over: {"from", "time", "elems"}. */
    private static TIMMessage fromJson(JSONObject o) throws Exception {
        TIMMessage msg = new TIMMessage();
        msg.sender = o.getString("from");
        msg.timestamp = o.getLong("time");
        msg.status = TIMMessageStatus.SendSucc;
        JSONArray elems = o.getJSONArray("elems");
        for (int i = 0; i < elems.length(); i++) {
            JSONObject e = elems.getJSONObject(i);
            switch (TIMElemType.valueOf(e.getString("type"))) {
                case Text:
                    TIMTextElem text = new TIMTextElem();
                    text.setText(e.optString("text"));
                    msg.addElement(text);
                    break;
                case Face:
                    msg.addElement(new TIMFaceElem(e.optInt("index"), bytes(e.optString("data"))));
                    break;
                case Custom:
                    TIMCustomElem custom = new TIMCustomElem();
                    custom.setData(bytes(e.optString("data")));
                    msg.addElement(custom);
                    break;
                case File:
                    TIMFileElem file = new TIMFileElem();
                    file.setPath(e.optString("path"));
                    file.setFileName(e.optString("name"));
                    msg.addElement(file);
                    break;
                default:
                    break;
            }
        }
        return msg;
    }

    private static String base64(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static byte[] bytes(String base64) {
        return base64.isEmpty() ? null : Base64.decode(base64, Base64.NO_WRAP);
    }

    /** POSTs the form fields (name, value, …) to the relay path and reads its JSON answer. */
    private static JSONObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(relay() + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        } finally {
            c.disconnect();
        }
        return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
    }
}
