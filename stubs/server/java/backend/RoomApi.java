/*
 * Backend replacement: voice rooms, part 1 — entering (password, real-name and create-room
 * answers), creating and leaving rooms, the mic seats (up, down, lock, hold), the online list, the
 * room's faces, the user card, kicking, and the RTC token renewal. After every change the room's
 * state is pushed over MQTT to the room topic as {"type":"room_info","data":<ChatRoomData.Mq_info>}.
 * Seat 0 is the host's, 1..7 the guests', 8 the boss seat. Faces and the room game page come from
 * resources/backend/room.json.
 * Part 2 — moderation (mute, take off the mic, room blacklist, robots, singers' scores), the room's
 * settings (name and 公告, managers, password, clearing the charm), following the room, the car
 * and 上麦 effects of wealthy users (room.json "car", "mic_up") and the dragon-ball / billiards
 * rounds on the seats. Gifts and the lottery: GiftApi.
 */
package backend;

import com.google.gson.JsonElement;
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
    static JsonObject data;
    /** Ends the shown mini-game rounds after the seats' 5 s countdown. */
    private static final java.util.concurrent.ScheduledExecutorService LATER = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "room-games");
        t.setDaemon(true);
        return t;
    });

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
        b.route("api/v1/speak_stop", RoomApi::speakStop);
        b.route("api/v1/take_down_mic", RoomApi::takeDownMic);
        b.route("api/v1/room/black", RoomApi::roomBlack);
        b.route("api/v1/room/black_list", RoomApi::roomBlackList);
        b.route("api/v1/room/robot_up_mic", RoomApi::robotUpMic);
        b.route("api/v1/song/set_score", RoomApi::setScore);
        b.route("api/v1/update_room", RoomApi::updateRoom);
        b.route("api/v1/room_manager", RoomApi::roomManager);
        b.route("api/v1/set_room_manager", RoomApi::setRoomManager);
        b.route("api/v1/set_room_password", RoomApi::setRoomPassword);
        b.route("api/v1/clear_charm", RoomApi::clearCharm);
        b.route("api/v1/follow_room", RoomApi::followRoom);
        b.route("chat/editChatText", RoomApi::editChatText);
        b.route("chat/setRoomPermission", RoomApi::setRoomPermission);
        b.route("chat/onlineUserList", req -> old(onlineUsers(req)));
        b.route("chat/holdWheat", req -> old(takeUpMic(req)));
        b.route("chat/setChatManager", RoomApi::setChatManager);
        b.route("api/v1/dragon/create", req -> gameCreate(req, true));
        b.route("api/v1/dragon/update", req -> gameUpdate(req, true));
        b.route("api/v1/ball/create", req -> gameCreate(req, false));
        b.route("api/v1/ball/update", req -> gameUpdate(req, false));
        for (State.Room r : b.state.rooms)
            for (JsonElement name : data.getAsJsonArray("game_rooms"))
                if (r.name.equals(name.getAsString()))
                    r.dragon = r.billiard = true;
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
        off(r, userId);
        r.members.remove(userId);
    }

    /** Takes the user off the seat, ending the user's mini-game rounds. */
    private static boolean off(State.Room r, String userId) {
        int seat = seatOf(r, userId);
        if (seat >= 0)
            r.seats[seat] = null;
        r.dragons.remove(userId);
        r.billiards.remove(userId);
        return seat >= 0;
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
        d.put("is_get_red", String.valueOf(java.time.LocalDate.now().toString().equals(u.redDay)));
        d.put("show_manage", String.valueOf(manages(r, u)));
        d.put("is_collect", r.followers.contains(u.id) ? "1" : "0");
        JsonObject car = data.getAsJsonObject("car");
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("driver_name", car.get("name").getAsString());
        driver.put("driver_url", GiftApi.svga(car.get("svga").getAsString()));
        d.put("driver_info", MyApi.levelOf(req.state(), u, true) >= car.get("level").getAsInt() ? driver : null);
        d.put("sw_info", sw);
        List<Object> draws = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("luck_draw")) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("ad_id", e.getAsJsonObject().get("ad_id").getAsString());
            ad.put("ad_name", e.getAsJsonObject().get("name").getAsString());
            ad.put("ad_img", HomeApi.picture("ad" + e.getAsJsonObject().get("ad_id").getAsString(), e.getAsJsonObject().get("ad_id").getAsInt()));
            JsonElement page = e.getAsJsonObject().get("page"); // the doll machine's ids 3 and 5 open no page
            ad.put("ad_link", page == null ? "" : req.state().backend.base + "h5/" + page.getAsString());
            draws.add(ad);
        }
        d.put("luck_draw", draws);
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
        if (old < 0)
            micUp(req.state(), r, req.user);
        return Backend.ok("上麦成功", null);
    }

    static Object downMic(Request req) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        if (!off(r, req.user.id))
            return Backend.fail("4024", "你不在麦上");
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
        if (old < 0)
            micUp(req.state(), r, req.state().user(member));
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
        for (String k : new String[]{"song_icon", "chairman_icon", "leader_icon", "school_logo"})
            u.put(k, "");
        u.put("rich_level_icon", MyApi.badge(req.state(), m, true));
        u.put("rich_level", String.valueOf(m.rich_level));
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("free_speak", r.muted.contains(m.id) ? "1" : "0");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user", u);
        d.put("room", room);
        d.put("is_collect", req.user.follows.contains(m.id) ? "1" : "0");
        d.put("is_wait", seatOf(r, m.id) >= 0 ? "1" : "0"); // seated: the card offers 抱TA下麦, else 抱TA上麦
        // a singing room's managers score the singers on its seats (10..20, once)
        boolean singing = r.categoryId.equals(data.get("singer_category").getAsString());
        d.put("user_song_role", singing && manages(r, req.user) ? "2" : "0");
        d.put("member_song_role", singing && seatOf(r, m.id) >= 0 ? "1" : "0");
        d.put("member_song_score", r.scores.getOrDefault(req.user.id + ">" + m.id, "0"));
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
        m.put("level_icon", MyApi.badge(Backend.start().state, u, false));
        m.put("is_robot", u.robot ? "1" : "0");
        return m;
    }

    /** ChatRoomData.Mq_info: the room, its seats and lists. */
    public static Map<String, Object> mqInfo(State.Room r) {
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
            String id = u == null ? "" : u.id;
            s.put("charm", String.valueOf(u == null ? 0 : GiftApi.total(st, g -> g.roomId.equals(r.id) && g.toId.equals(id) && g.time >= r.charmSince)));
            s.put("dragon", r.dragons.getOrDefault(id, new State.Game()));
            s.put("billiard", r.billiards.getOrDefault(id, new State.Game()));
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
        info.put("note", r.notice); // the same 公告: the settings editor and the 公告 button read note
        info.put("icon", r.icon);
        info.put("back_image", r.back_image);
        info.put("permission", r.password.isEmpty() ? "0" : "1");
        info.put("member_count", String.valueOf(r.members.size()));
        info.put("free_mic", r.freeMic ? "1" : "0");
        info.put("is_dragon", r.dragon ? "1" : "0");
        info.put("is_billiard", r.billiard ? "1" : "0");
        info.put("category", category);
        info.put("owner", owner);
        Map<String, Object> d = new LinkedHashMap<>();
        List<String> out = new ArrayList<>(r.kicked);
        out.addAll(r.blacklist);
        d.put("out_list", out);
        d.put("speak_stop_list", new ArrayList<>(r.muted));
        d.put("admin_list", new ArrayList<>(r.admins));
        d.put("user_list", seats);
        List<Object> ranks = new ArrayList<>();
        for (Map.Entry<String, Long> e : GiftApi.ranks(st, r, true, 0))
            if (ranks.size() < 3)
                ranks.add(user(st.user(e.getKey())));
        d.put("rank_list", ranks);
        d.put("room_info", info);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "room_info");
        m.put("data", d);
        return m;
    }

    /** The room whose managers may do this: the caller must be the owner or an admin (ownerOnly: the owner). */
    private static State.Room managed(Request req, Object[] out, boolean ownerOnly) {
        State.Room r = member(req, out);
        if (r != null && !(ownerOnly ? r.owner == req.user : manages(r, req.user))) {
            out[0] = Backend.fail("4021", "暂无权限");
            return null;
        }
        return r;
    }

    /** A user's 上麦 effect: for the wealthy (room.json "mic_up"), to the room (mic_up). */
    private static void micUp(State state, State.Room r, State.User u) {
        JsonObject effect = data.getAsJsonObject("mic_up");
        if (MyApi.levelOf(state, u, true) < effect.get("level").getAsInt())
            return;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.id);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("svga_url", GiftApi.svga(effect.get("svga").getAsString()));
        m.put("msg", u.nickname + " 上麦了");
        state.backend.publish(topic(r), "mic_up", m);
    }

    /** type "1" mutes member_id in the room, "0" lets the member speak again. */
    static Object speakStop(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, false);
        if (r == null)
            return why[0];
        String member = req.get("member_id");
        if (r.owner.id.equals(member) || member.equals(req.user.id))
            return Backend.fail("4021", "暂无权限");
        r.muted.remove(member);
        if (req.get("type").equals("1"))
            r.muted.add(member);
        publish(r);
        return Backend.ok(req.get("type").equals("1") ? "已禁言" : "已解除禁言", null);
    }

    static Object takeDownMic(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, false);
        if (r == null)
            return why[0];
        if (!off(r, req.get("member_id")))
            return Backend.fail("4024", "该用户不在麦上");
        publish(r);
        return Backend.ok("已抱下麦", null);
    }

    /** type "1" blocks user_id from the room (out at once), "2" lets the user come back. */
    static Object roomBlack(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, false);
        if (r == null)
            return why[0];
        String target = req.get("user_id");
        if (req.state().user(target) == null || r.owner.id.equals(target) || target.equals(req.user.id))
            return Backend.fail("4021", "暂无权限");
        r.blacklist.remove(target);
        if (req.get("type").equals("1")) {
            r.blacklist.add(target);
            leave(r, target);
        }
        publish(r);
        return Backend.ok(req.get("type").equals("1") ? "已拉黑" : "已移出黑名单", null);
    }

    static Object roomBlackList(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, false);
        if (r == null)
            return why[0];
        List<Object> list = new ArrayList<>();
        for (String id : r.blacklist) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("type", "0");
            e.put("user", user(req.state().user(id)));
            list.add(e);
        }
        return Backend.ok(list);
    }

    /** A new robot user on the first free guest seat. */
    static Object robotUpMic(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, false);
        if (r == null)
            return why[0];
        for (int i = 1; i < 8; i++)
            if (r.seats[i] == null && !r.lockedSeats[i]) {
                State.User robot = req.state().newUser();
                robot.robot = true;
                robot.nickname = "机器人" + robot.account;
                robot.sex = "2";
                r.members.add(robot.id);
                r.seats[i] = robot.id;
                publish(r);
                return Backend.ok("机器人已上麦", null);
            }
        return Backend.fail("4025", "没有空闲的麦位");
    }

    /** A manager of a singing room scores a seated singer once, 10..20, in the room the manager is in. */
    static Object setScore(Request req) {
        State.User u = req.user, singer = req.state().user(req.get("song_user_id"));
        int score = req.getInt("score", 0);
        if (u == null)
            return Backend.fail("4010", "请先登录");
        for (State.Room r : req.state().rooms)
            if (r.members.contains(u.id) && singer != null && manages(r, u) && seatOf(r, singer.id) >= 0
                    && r.categoryId.equals(data.get("singer_category").getAsString())) {
                if (score < 10 || score > 20)
                    return Backend.fail("4026", "分数为10-20分");
                if (r.scores.putIfAbsent(u.id + ">" + singer.id, String.valueOf(score)) != null)
                    return Backend.fail("4027", "已经打过分了");
                return Backend.ok("打分成功", null);
            }
        return Backend.fail("4021", "暂无权限");
    }

    /** The owner renames the room and rewrites its 公告 (sent as note, kept in notice as createRoom does). */
    static Object updateRoom(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, true);
        if (r == null)
            return why[0];
        String name = req.get("room_name").trim();
        if (name.isEmpty() || name.codePointCount(0, name.length()) > 15)
            return Backend.fail("4015", "房间名称为1-15个字");
        r.name = name;
        r.notice = req.get("note");
        publish(r);
        return Backend.ok("修改成功", null);
    }

    static Object roomManager(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, true);
        if (r == null)
            return why[0];
        List<Object> list = new ArrayList<>();
        for (String id : r.admins) {
            State.User a = req.state().user(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("account", a.account);
            m.put("nickname", a.nickname);
            m.put("sex", a.sex);
            m.put("avatar", a.avatar);
            list.add(m);
        }
        return Backend.ok(list);
    }

    /** type "1" makes the user of account an admin of the room, "2" no longer. */
    static Object setRoomManager(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, true);
        if (r == null)
            return why[0];
        State.User a = req.state().user(req.get("account").trim());
        if (a == null || a.robot)
            return Backend.fail("4018", "用户不存在");
        if (a == r.owner)
            return Backend.fail("4028", "房主不能设为管理员");
        boolean add = req.get("type").equals("1");
        if (add == r.admins.contains(a.id))
            return Backend.fail("4029", add ? "该用户已经是管理员" : "该用户不是管理员");
        if (add)
            r.admins.add(a.id);
        else
            r.admins.remove(a.id);
        publish(r);
        return Backend.ok(add ? "设置成功" : "已取消管理员", null);
    }

    /** An empty password makes the room public; entering a locked room then needs it. */
    static Object setRoomPassword(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, true);
        if (r == null)
            return why[0];
        r.password = req.get("password").trim();
        publish(r);
        return Backend.ok(r.password.isEmpty() ? "房间已设为公开" : "房间已加密", null);
    }

    /** The seats' charm counts again from zero. */
    static Object clearCharm(Request req) {
        Object[] why = new Object[1];
        State.Room r = managed(req, why, false);
        if (r == null)
            return why[0];
        r.charmSince = System.currentTimeMillis();
        publish(r);
        return Backend.ok("魅力值已清空", null);
    }

    static Object followRoom(Request req) {
        State.Room r = req.state().room(req.get("room_id"));
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        if (r == null)
            return Backend.fail("4011", "房间不存在");
        if (r.followers.remove(req.user.id))
            return Backend.ok("已取消关注", null);
        r.followers.add(req.user.id);
        return Backend.ok("关注成功", null);
    }

    /**
     * A seated user of a room with the game starts a round on the own seat: three balls are drawn
     * (dragon balls 1-7, billiard balls 1-9), seen by the player alone (status "1").
     */
    static Object gameCreate(Request req, boolean dragon) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        if (!(dragon ? r.dragon : r.billiard))
            return Backend.fail("4030", "该房间没有这个游戏");
        if (seatOf(r, req.user.id) != req.getInt("position", -1))
            return Backend.fail("4024", "你不在麦上");
        Map<String, State.Game> games = dragon ? r.dragons : r.billiards;
        if (games.containsKey(req.user.id) && !games.get(req.user.id).status.equals("0"))
            return Backend.fail("4031", "本局还没有结束");
        State.Game g = new State.Game();
        g.id = token().substring(0, 8);
        g.status = "1";
        java.util.Random random = new java.util.Random();
        g.number = (1 + random.nextInt(dragon ? 7 : 9)) + "," + (1 + random.nextInt(dragon ? 7 : 9)) + "," + (1 + random.nextInt(dragon ? 7 : 9));
        games.put(req.user.id, g);
        publish(r);
        return Backend.ok(java.util.Collections.singletonMap("id", g.id));
    }

    /** The player shows the round's balls to everyone (status "2"); 5 s later the round is over. */
    static Object gameUpdate(Request req, boolean dragon) {
        Object[] why = new Object[1];
        State.Room r = member(req, why);
        if (r == null)
            return why[0];
        State.Game g = (dragon ? r.dragons : r.billiards).get(req.user.id);
        if (g == null || !g.id.equals(req.get("id")) || !g.status.equals("1"))
            return Backend.fail("4032", "没有进行中的游戏");
        g.status = "2";
        publish(r);
        State state = req.state();
        LATER.schedule(() -> {
            synchronized (state) {
                if (g.status.equals("2")) {
                    g.status = "0";
                    publish(r);
                }
            }
        }, 5, java.util.concurrent.TimeUnit.SECONDS);
        return Backend.ok(java.util.Collections.singletonMap("number", g.number));
    }

    /** An api/v1 answer in the older paths' shape ({status, text, result}). */
    private static Object old(Object answer) {
        Map<?, ?> m = (Map<?, ?>) answer;
        return Backend.old("2000".equals(m.get("code")) ? 1 : 0, (String) m.get("msg"), m.get("data"));
    }

    /**
     * The older room text editor (Activity_ChatRoom_Name, the text in "ntest"): type "1" the name,
     * "2" the 公告 (both through update_room), any other the entrance auto-reply.
     */
    static Object editChatText(Request req) {
        State.Room r = req.state().room(req.get("room_id"));
        String type = req.get("type"), text = req.get("ntest");
        if (r != null && !type.equals("1") && !type.equals("2")) {
            Object[] why = new Object[1];
            if (managed(req, why, true) == null)
                return old(why[0]);
            r.reply = text;
            return Backend.old(1, "修改成功", null);
        }
        req.form.put("room_name", type.equals("1") ? text : r == null ? "" : r.name);
        req.form.put("note", type.equals("1") ? (r == null ? "" : r.notice) : text);
        return old(updateRoom(req));
    }

    /** The older access screen (Activity_ChatRoom_QX): type "0" public, "1" locked with the password (through set_room_password). */
    static Object setRoomPermission(Request req) {
        boolean locked = req.get("type").equals("1");
        if (locked && req.get("password").trim().isEmpty())
            return Backend.old(0, "请输入房间密码", null);
        req.form.put("password", locked ? req.get("password") : "");
        return old(setRoomPassword(req));
    }

    /** The older online members screen makes room_user_id a manager: type "2" (the online list's manager type) adds, any other removes (through set_room_manager). */
    static Object setChatManager(Request req) {
        req.form.put("account", req.get("room_user_id"));
        req.form.put("type", req.get("type").equals("2") ? "1" : "2");
        return old(setRoomManager(req));
    }
}
