/*
 * Backend replacement: voice rooms, part 1 — entering (password, real-name and create-room
 * answers), creating and leaving rooms, the mic seats (up, down, lock, hold), the online list, the
 * room's faces, the user card, kicking, and the RTC token renewal. After every change the room's
 * state is pushed over MQTT to the room topic as {"type":"room_info","data":<ChatRoomData.Mq_info>}.
 * Seat 0 is the host's, 1..7 the guests', 8 the boss seat. Faces and the room game page come from
 * resources/backend/room.json.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RoomApi {
    private static JsonObject data;

    private RoomApi() {
    }

    static void register(Backend b) {
        data = new JsonParser().parse(new InputStreamReader(
                RoomApi.class.getResourceAsStream("/backend/room.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        b.route("api/v1/join_room", RoomApi::joinRoom);
        b.route("api/v1/create_room", RoomApi::createRoom);
        b.route("api/v1/out_room", RoomApi::outRoom);
        b.route("api/v1/up_mic", RoomApi::upMic);
        b.route("api/v1/down_mic", RoomApi::downMic);
        b.route("api/v1/lock_mic", RoomApi::lockMic);
        b.route("api/v1/take_up_mic", RoomApi::takeUpMic);
        b.route("api/v1/online_users", RoomApi::onlineUsers);
        b.route("api/v1/kick_room", RoomApi::kickRoom);
        b.route("api/v1/user_card", RoomApi::userCard);
        b.route("api/v1/get_face", req -> Backend.ok(Backend.GSON.fromJson(data.get("faces"), List.class)));
        b.route("chat/restToken", RoomApi::restToken);
        b.route("h5/room_game", req -> new Backend.Raw(200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>小游戏</title></head><body><h3>小游戏</h3><p>"
                        + data.get("game").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /** The room topic the app subscribes to (ChatRoomData.data.topic). */
    public static String topic(State.Room r) {
        return Backend.start().state.seed.get("mqtt_topic").getAsString() + "/room/" + r.id;
    }

    /** Pushes the room's state to its topic. */
    public static void publish(State.Room r) {
        Backend.start().publish(topic(r), "room_info", mqInfo(r));
    }

    private static boolean manages(State.Room r, State.User u) {
        return r.owner == u || r.admins.contains(u.id);
    }

    private static int seatOf(State.Room r, String userId) {
        for (int i = 0; i < r.seats.length; i++)
            if (userId.equals(r.seats[i]))
                return i;
        return -1;
    }

    /** Takes the user off every seat and out of the room. */
    private static void leave(State.Room r, String userId) {
        int seat = seatOf(r, userId);
        if (seat >= 0)
            r.seats[seat] = null;
        r.members.remove(userId);
    }

    static Object joinRoom(Request req) {
        State.User u = req.user;
        if (u == null)
            return Backend.fail("4010", "请先登录");
        State.Room r = null;
        if (req.get("room_id").equals("-1")) { // the user's own room
            for (State.Room own : req.state().rooms)
                if (own.owner == u)
                    r = own;
            if (r == null)
                return u.is_real.equals("1") ? Backend.fail("4101", "你还没有房间，去创建一个吧") : Backend.fail("4100", "请先进行实名认证");
        } else {
            r = req.state().room(req.get("room_id"));
        }
        if (r == null)
            return Backend.fail("4011", "房间不存在");
        if (r.kicked.contains(u.id) || r.blacklist.contains(u.id))
            return Backend.fail("4014", "你已被移出该房间");
        boolean in = r.members.contains(u.id);
        if (!r.password.isEmpty() && r.owner != u && !in) {
            if (req.get("password").isEmpty())
                return Backend.fail("4012", "请输入房间密码");
            if (!req.get("password").equals(r.password))
                return Backend.fail("4013", "房间密码错误");
        }
        if (!in)
            r.members.add(u.id);
        Map<String, Object> sw = new LinkedHashMap<>();
        sw.put("app_id", "");
        sw.put("channel_name", "room_" + r.id);
        sw.put("token", token());
        sw.put("token_rtm", token());
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", r.name);
        share.put("content", r.notice);
        share.put("image", r.icon);
        share.put("url", req.state().backend.base + "h5/share");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("topic", topic(r));
        d.put("is_join", in ? "1" : "0");
        d.put("game_url", req.state().backend.base + "h5/room_game");
        d.put("game_icon", "");
        d.put("is_get_red", "true");
        d.put("show_manage", String.valueOf(manages(r, u)));
        d.put("is_collect", r.followers.contains(u.id) ? "1" : "0");
        d.put("driver_info", null);
        d.put("sw_info", sw);
        d.put("luck_draw", new ArrayList<>());
        d.put("share_info", share);
        d.put("mq_info", mqInfo(r));
        if (!in)
            publish(r);
        return Backend.ok(d);
    }

    static Object createRoom(Request req) {
        State.User u = req.user;
        if (u == null)
            return Backend.fail("4010", "请先登录");
        if (!u.is_real.equals("1"))
            return Backend.fail("4100", "请先进行实名认证");
        String name = req.get("room_name").trim();
        if (name.isEmpty() || name.codePointCount(0, name.length()) > 15)
            return Backend.fail("4015", "房间名称为1-15个字");
        for (State.Room own : req.state().rooms)
            if (own.owner == u)
                return Backend.fail("4016", "你已经有房间了");
        String category = req.state().category(req.get("category_id")) == null ? "1" : req.get("category_id");
        State.Room r = req.state().newRoom(u, name, category);
        r.notice = req.get("note");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", r.id);
        return Backend.ok("创建成功", d);
    }

    /** The room the request names, with the user in it; null answers why not (into out[0]). */
    private static State.Room member(Request req, Object[] out) {
        State.Room r = req.state().room(req.get("room_id"));
        if (req.user == null)
            out[0] = Backend.fail("4010", "请先登录");
        else if (r == null)
            out[0] = Backend.fail("4011", "房间不存在");
        else if (!r.members.contains(req.user.id))
            out[0] = Backend.fail("4017", "你不在该房间");
        else
            return r;
        return null;
    }

    static Object outRoom(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        leave(r, req.user.id);
        publish(r);
        return Backend.ok("退出成功", null);
    }

    static Object upMic(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        int p = req.getInt("position", -1);
        if (p < 0 || p >= r.seats.length)
            return Backend.fail("4020", "麦位不存在");
        if (p == 0 && !manages(r, req.user))
            return Backend.fail("4021", "暂无权限");
        if (r.seats[p] != null)
            return Backend.fail("4022", r.seats[p].equals(req.user.id) ? "你已在该麦位" : "该麦位已有人");
        if (r.lockedSeats[p])
            return Backend.fail("4023", "该麦位已被锁定");
        int old = seatOf(r, req.user.id);
        if (old >= 0)
            r.seats[old] = null;
        r.seats[p] = req.user.id;
        publish(r);
        return Backend.ok("上麦成功", null);
    }

    static Object downMic(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        int seat = seatOf(r, req.user.id);
        if (seat < 0)
            return Backend.fail("4024", "你不在麦上");
        r.seats[seat] = null;
        publish(r);
        return Backend.ok("下麦成功", null);
    }

    /** lock_type "2" locks an empty seat, "1" unlocks it. */
    static Object lockMic(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        if (!manages(r, req.user))
            return Backend.fail("4021", "暂无权限");
        int p = req.getInt("position", -1);
        if (p < 1 || p >= r.seats.length)
            return Backend.fail("4020", "麦位不存在");
        if (r.seats[p] != null)
            return Backend.fail("4022", "该麦位已有人");
        r.lockedSeats[p] = req.get("lock_type").equals("2");
        publish(r);
        return Backend.ok(r.lockedSeats[p] ? "锁麦成功" : "解锁成功", null);
    }

    /** Puts member_id on position; "-2" is the first free guest seat. A held user may sit on a locked seat. */
    static Object takeUpMic(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        if (!manages(r, req.user))
            return Backend.fail("4021", "暂无权限");
        String member = req.get("member_id");
        if (!r.members.contains(member))
            return Backend.fail("4017", "该用户不在房间");
        int p = req.getInt("position", -1);
        if (p == -2)
            for (int i = 1; i < 8 && p == -2; i++)
                if (r.seats[i] == null && !r.lockedSeats[i])
                    p = i;
        if (p < 0 || p >= r.seats.length)
            return Backend.fail("4025", "没有空闲的麦位");
        if (r.seats[p] != null)
            return Backend.fail("4022", "该麦位已有人");
        int old = seatOf(r, member);
        if (old >= 0)
            r.seats[old] = null;
        r.seats[p] = member;
        publish(r);
        return Backend.ok("抱麦成功", null);
    }

    static Object onlineUsers(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        List<Object> list = new ArrayList<>();
        for (String id : r.members) {
            State.User m = req.state().user(id);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("type", r.owner == m ? "1" : r.admins.contains(id) ? "2" : "0");
            e.put("user", user(m));
            list.add(e);
        }
        return Backend.ok(list);
    }

    /** Owner or admin removes member_id from the room; the member is in out_list from then on. */
    static Object kickRoom(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        String member = req.get("member_id");
        if (!manages(r, req.user) || r.owner.id.equals(member))
            return Backend.fail("4021", "暂无权限");
        leave(r, member);
        if (!r.kicked.contains(member))
            r.kicked.add(member);
        publish(r);
        return Backend.ok("已踢出房间", null);
    }

    static Object userCard(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        State.User m = req.state().user(req.get("member_id"));
        if (m == null)
            return Backend.fail("4018", "用户不存在");
        Map<String, Object> u = user(m);
        u.put("account", m.account);
        u.put("level", String.valueOf(m.level));
        u.put("remark", m.remark);
        for (String k : new String[]{"rich_level_icon", "song_icon", "chairman_icon", "leader_icon", "school_logo"})
            u.put(k, "");
        u.put("rich_level", String.valueOf(m.rich_level));
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("free_speak", r.muted.contains(m.id) ? "1" : "0");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user", u);
        d.put("room", room);
        d.put("is_collect", req.user.follows.contains(m.id) ? "1" : "0");
        d.put("is_wait", "0");
        d.put("user_song_role", "0");
        d.put("member_song_role", "0");
        d.put("member_song_score", "0");
        return Backend.ok(d);
    }

    static Object restToken(Request req) {
        State.Room r = req.state().room(req.get("room_id"));
        if (req.user == null || r == null || !r.members.contains(req.user.id))
            return Backend.old(0, "不在该房间", null);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", token());
        return Backend.old(1, "成功", d);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, Object> user(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("head_avatar", "");
        m.put("sex", u.sex);
        m.put("level_icon", "");
        m.put("is_robot", "0");
        return m;
    }

    /** ChatRoomData.Mq_info: the room, its seats and lists. */
    static Map<String, Object> mqInfo(State.Room r) {
        State st = Backend.start().state;
        List<Object> seats = new ArrayList<>();
        for (int i = 0; i < r.seats.length; i++) {
            State.User u = r.seats[i] == null ? null : st.user(r.seats[i]);
            Map<String, Object> s = new LinkedHashMap<>();
            Map<String, Object> empty = new LinkedHashMap<>();
            empty.put("id", "0");
            s.put("user", u == null ? empty : user(u));
            s.put("position", String.valueOf(i));
            s.put("status", u != null ? "1" : r.lockedSeats[i] ? "2" : "0");
            s.put("online", u == null || r.members.contains(u.id) ? "1" : "0");
            s.put("charm", String.valueOf(u == null || !r.charm.containsKey(u.id) ? 0 : r.charm.get(u.id)));
            s.put("dragon", game());
            s.put("billiard", game());
            s.put("special_info", null);
            seats.add(s);
        }
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("id", r.owner.id);
        owner.put("nickname", r.owner.nickname);
        owner.put("avatar", r.owner.avatar);
        Map<String, Object> category = new LinkedHashMap<>();
        State.Category c = st.category(r.categoryId);
        category.put("id", r.categoryId);
        category.put("name", c == null ? "" : c.name);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("room_id", r.id);
        info.put("room_number", r.number);
        info.put("room_name", r.name);
        info.put("notice", r.notice);
        info.put("note", r.note);
        info.put("icon", r.icon);
        info.put("back_image", r.back_image);
        info.put("permission", r.password.isEmpty() ? "0" : "1");
        info.put("member_count", String.valueOf(r.members.size()));
        info.put("free_mic", r.freeMic ? "1" : "0");
        info.put("is_dragon", "0");
        info.put("is_billiard", "0");
        info.put("category", category);
        info.put("owner", owner);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("out_list", new ArrayList<>(r.kicked));
        d.put("speak_stop_list", new ArrayList<>(r.muted));
        d.put("admin_list", new ArrayList<>(r.admins));
        d.put("user_list", seats);
        d.put("rank_list", new ArrayList<>());
        d.put("room_info", info);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "room_info");
        m.put("data", d);
        return m;
    }

    /** A seat's dragon-ball / billiards game: none running. */
    private static Map<String, Object> game() {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", "");
        g.put("status", "0");
        g.put("number", "");
        return g;
    }
}
