/*
 * Backend replacement: voice rooms, part 2 — gifts and the room's games of chance. The gift panel
 * (get_gift: the catalogue of resources/backend/room.json and the backpack; get_account), sending
 * gifts (send_gift, through give: the one path of a gift), the room's contribution and charm ranks
 * (room_rank_list), the timed red packet (summer/get_gift) and the doll machine (lottery/list, open,
 * exchange, lottery_rank/list, lottery_record). Every gift goes into the ledger State.gifts: the
 * charts, the gift wall, the seats' charm and the wealth and charm levels read it from there.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import static backend.MyApi.user;

final class GiftApi {
    private static final Random RANDOM = new Random();
    /** The stored placeholder animation files (SVGA) by name. */
    private static final Map<String, String> svga = new HashMap<>();

    private GiftApi() {
    }

    static void register(Backend b) {
        b.route("api/v1/get_gift", user(GiftApi::getGift));
        b.route("api/v1/get_account", user(GiftApi::account));
        b.route("api/v1/send_gift", user(GiftApi::sendGift));
        b.route("api/v1/room_rank_list", GiftApi::roomRank);
        b.route("api/v1/summer/get_gift", user(GiftApi::redPacket));
        b.route("api/v1/lottery/list", user(GiftApi::lotteryList));
        b.route("api/v1/lottery/open", user(GiftApi::open));
        b.route("api/v1/lottery/exchange", user(GiftApi::exchange));
        b.route("api/v1/lottery_rank/list", req -> Backend.ok(wins(req.state(), w -> price(w.giftId) >= lottery().get("hero_value").getAsLong())));
        b.route("api/v1/lottery/lottery_record", user((req, u) -> Backend.ok(wins(req.state(), w -> w.userId.equals(u.id) && w.type.equals(req.get("type"))))));
    }

    static JsonObject gift(String id) {
        for (JsonElement e : RoomApi.data.getAsJsonArray("gifts"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    static long price(String giftId) {
        JsonObject g = gift(giftId);
        return g == null ? 0 : g.get("price").getAsLong();
    }

    /** The URL of a placeholder animation file of that name, stored on first use; "" for none. */
    static String svga(String name) {
        if (name.isEmpty())
            return "";
        return svga.computeIfAbsent(name, n -> Backend.start().state.storeFile(n, ("SVGA placeholder " + n).getBytes(StandardCharsets.UTF_8)));
    }

    /** The gift's picture: a placeholder of its own colour. */
    static String icon(JsonObject g) {
        return HomeApi.picture("gift" + g.get("id").getAsString(), g.get("id").getAsInt());
    }

    private static Map<String, Object> item(JsonObject g, String count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.get("id").getAsString());
        m.put("name", g.get("name").getAsString());
        m.put("icon", icon(g));
        m.put("money", g.get("price").getAsString());
        m.put("image_file", svga(g.get("svga").getAsString()));
        m.put("gift_num", count);
        m.put("default_num", Backend.GSON.fromJson(RoomApi.data.get("gift_counts"), List.class));
        m.put("can_send", true);
        return m;
    }

    /** Category "1": the catalogue; "2": the backpack (sent as type "4"). */
    static Object getGift(Request req, State.User u) {
        List<Object> all = new ArrayList<>(), bag = new ArrayList<>();
        for (JsonElement e : RoomApi.data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            all.add(item(g, ""));
            int n = u.bagGifts.getOrDefault(g.get("id").getAsString(), 0);
            if (n > 0)
                bag.add(item(g, String.valueOf(n)));
        }
        List<Object> cats = new ArrayList<>();
        cats.add(category("1", "礼物", all));
        cats.add(category("2", "背包", bag));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_money", String.valueOf(u.diamond_money));
        data.put("gift", cats);
        return Backend.ok(data);
    }

    private static Map<String, Object> category(String id, String name, List<Object> gifts) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("cat_name", name);
        m.put("gifts", gifts);
        return m;
    }

    static Object account(Request req, State.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("diamond_money", String.valueOf(u.diamond_money));
        data.put("gold", "0");
        data.put("my_num", String.valueOf(u.bagGifts.getOrDefault(req.get("gift_id"), 0)));
        return Backend.ok(data);
    }

    /** number of gift_id to each of seller_id (comma-separated), in room_id; type "4": from the backpack. */
    static Object sendGift(Request req, State.User u) {
        State.Room r = req.state().room(req.get("room_id"));
        if (r == null || !r.members.contains(u.id))
            return Backend.fail("4017", "你不在该房间");
        JsonObject g = gift(req.get("gift_id"));
        int num = req.getInt("number", 0);
        if (g == null || num < 1)
            return Backend.fail("4060", "礼物不存在");
        List<State.User> to = new ArrayList<>();
        for (String id : req.get("seller_id").split(",")) {
            State.User t = req.state().user(id.trim());
            if (t == null || !r.members.contains(t.id) || t == u)
                return Backend.fail("4018", "请选择房间里的其他人");
            to.add(t);
        }
        boolean bag = req.get("type").equals("4");
        String id = g.get("id").getAsString();
        long total = (long) num * to.size();
        if (bag && u.bagGifts.getOrDefault(id, 0) < total)
            return Backend.fail("4112", "背包中数量不足");
        if (!bag && total * g.get("price").getAsLong() > u.diamond_money)
            return Backend.fail("4111", "钻石余额不足");
        give(req.state(), u, r, g, num, to, bag);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gift_num", String.valueOf(u.bagGifts.getOrDefault(id, 0)));
        data.put("red_money", "");
        return Backend.ok("赠送成功", data);
    }

    /**
     * A gift from u to each of to, in room r: the backpack or the diamonds pay for it, both sides get a
     * wallet line (the receiver an income), the ledger gets it; the room's seats and ranks go out over
     * MQTT, a big gift as a danmaku to every app, and the biggest is pinned to the chat square.
     */
    static void give(State state, State.User u, State.Room r, JsonObject g, int num, List<State.User> to, boolean bag) {
        String id = g.get("id").getAsString(), name = g.get("name").getAsString();
        long value = g.get("price").getAsLong() * num;
        if (bag && u.bagGifts.merge(id, -num * to.size(), Integer::sum) <= 0)
            u.bagGifts.remove(id);
        for (State.User t : to) {
            State.Gift gift = new State.Gift();
            gift.fromId = u.id;
            gift.toId = t.id;
            gift.roomId = r.id;
            gift.name = name;
            gift.image = icon(g);
            gift.num = num;
            gift.value = value;
            gift.bag = bag;
            state.gifts.add(gift);
            MyApi.record(u, "gift", "送给" + t.nickname + " " + name + "×" + num, bag ? 0 : -value, 0).icon = gift.image;
            MyApi.record(t, "income", "收到" + u.nickname + "的" + name + "×" + num, 0, value / MyApi.rate());
        }
        RoomApi.publish(r);
        if (value * to.size() >= RoomApi.data.get("danmaku_value").getAsLong())
            danmaku(state, "1", u, u.nickname + " 在「" + r.name + "」送给 " + to.get(0).nickname + " " + name + "×" + num);
        if (value >= RoomApi.data.get("stick_value").getAsLong())
            HomeApi.stick(state, to.get(0), u, name, "", String.valueOf(num));
    }

    /** A banner for every app (the barrage topic): data_type "1" a gift, "2" a lottery prize. */
    static void danmaku(State state, String dataType, State.User u, String msg) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("data_type", dataType);
        info.put("user_id", u.id);
        info.put("avatar", u.avatar);
        info.put("nickname", u.nickname);
        info.put("msg", msg);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", dataType.equals("1") ? "gift" : "draw");
        m.put("data", info);
        state.backend.publish(state.seed.get("mqtt_topic_barrage").getAsString(), "danmaku", m);
    }

    /** Diamond value of the gifts the user sent (not from the backpack) or received. */
    static long sent(State state, State.User u) {
        long sum = 0;
        for (State.Gift g : state.gifts)
            if (g.fromId.equals(u.id) && !g.bag)
                sum += g.value;
        return sum;
    }

    static long received(State state, State.User u) {
        return total(state, g -> g.toId.equals(u.id));
    }

    static long total(State state, Predicate<State.Gift> which) {
        long sum = 0;
        for (State.Gift g : state.gifts)
            if (which.test(g))
                sum += g.value;
        return sum;
    }

    /** time_type "1" this hour, "2" today, "3" this week, "4" this month, else all. */
    private static long since(String timeType) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        if (timeType.equals("1"))
            return c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 0);
        if (timeType.equals("3"))
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        else if (timeType.equals("4"))
            c.set(Calendar.DAY_OF_MONTH, 1);
        else if (!timeType.equals("2"))
            return 0;
        return c.getTimeInMillis();
    }

    /** The room's senders (type "1") or receivers ("2") by the value of their gifts, largest first. */
    static List<Map.Entry<String, Long>> ranks(State state, State.Room r, boolean senders, long since) {
        Map<String, Long> sum = new LinkedHashMap<>();
        for (State.Gift g : state.gifts)
            if (g.roomId.equals(r.id) && g.time >= since)
                sum.merge(senders ? g.fromId : g.toId, g.value, Long::sum);
        List<Map.Entry<String, Long>> out = new ArrayList<>(sum.entrySet());
        out.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        return out;
    }

    static Object roomRank(Request req) {
        State.Room r = req.state().room(req.get("room_id"));
        if (r == null)
            return Backend.fail("4011", "房间不存在");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : ranks(req.state(), r, !req.get("type").equals("2"), since(req.get("time_type")))) {
            State.User u = req.state().user(e.getKey());
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", u.id);
            user.put("account", u.account);
            user.put("nickname", u.nickname);
            user.put("avatar", u.avatar);
            user.put("level_icon", MyApi.badge(req.state(), u, false));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user", user);
            m.put("value", String.valueOf(e.getValue()));
            list.add(m);
        }
        return Backend.ok(list);
    }

    /** The room's timed red packet: once a day, a gift of the seed's list into the backpack. */
    static Object redPacket(Request req, State.User u) {
        State.Room r = req.state().room(req.get("room_id"));
        if (r == null || !r.members.contains(u.id))
            return Backend.fail("4017", "你不在该房间");
        String today = java.time.LocalDate.now().toString();
        if (today.equals(u.redDay))
            return Backend.fail("4070", "今天的红包已经领过了");
        u.redDay = today;
        List<JsonElement> packets = new ArrayList<>();
        RoomApi.data.getAsJsonArray("red_packet").forEach(packets::add);
        JsonObject p = packets.get(RANDOM.nextInt(packets.size())).getAsJsonObject();
        String id = p.get("gift_id").getAsString();
        u.bagGifts.merge(id, p.get("number").getAsInt(), Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gift_icon", icon(gift(id)));
        data.put("gift_name", gift(id).get("name").getAsString());
        data.put("number", p.get("number").getAsString());
        return Backend.ok("领取成功", data);
    }

    // ---- the doll machine ----

    static JsonObject lottery() {
        return RoomApi.data.getAsJsonObject("lottery");
    }

    static Object lotteryList(Request req, State.User u) {
        JsonObject type = lottery().getAsJsonObject("types").getAsJsonObject(req.get("type"));
        if (type == null)
            return Backend.fail("4072", "没有这台娃娃机");
        List<Object> prizes = new ArrayList<>();
        for (JsonElement e : type.getAsJsonArray("prizes")) {
            JsonObject g = gift(e.getAsJsonObject().get("gift_id").getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.get("id").getAsString());
            m.put("name", g.get("name").getAsString());
            m.put("diamond_money", g.get("price").getAsString());
            m.put("icon", icon(g));
            prizes.add(m);
        }
        JsonObject week = gift(lottery().get("week_gift").getAsString());
        Map<String, Object> weekGift = new LinkedHashMap<>();
        weekGift.put("gift_id", week.get("id").getAsString());
        weekGift.put("gift_name", week.get("name").getAsString());
        weekGift.put("gift_icon", icon(week));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("price", type.get("price").getAsString());
        data.put("remark", type.get("remark").getAsString());
        data.put("user_diamond_money", String.valueOf(u.diamond_money));
        data.put("energy", u.energy);
        data.put("week_gift", weekGift);
        data.put("list", prizes);
        return Backend.ok(data);
    }

    /**
     * num draws of the machine for price × num diamonds: each draw picks a prize by the seed's weights
     * into the backpack and one energy cell fills. A prize worth hero_value or more goes to the guarantee
     * list, to the room (award) and to every app (danmaku).
     */
    static Object open(Request req, State.User u) {
        JsonObject type = lottery().getAsJsonObject("types").getAsJsonObject(req.get("type"));
        int num = req.getInt("num", 0);
        if (type == null || !java.util.Arrays.asList(1, 10, 30, 100).contains(num))
            return Backend.fail("4072", "没有这台娃娃机");
        long cost = type.get("price").getAsLong() * num;
        if (cost > u.diamond_money)
            return Backend.fail("4111", "钻石余额不足");
        MyApi.record(u, "lottery", "娃娃机抓取×" + num, -cost, 0);
        u.spent += cost;
        u.energy = Math.min(lottery().get("energy_max").getAsInt(), u.energy + 1);
        Map<String, Integer> won = new LinkedHashMap<>();
        for (int i = 0; i < num; i++)
            won.merge(draw(type), 1, Integer::sum);
        State.Room r = req.state().room(req.get("room_id"));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : won.entrySet()) {
            JsonObject g = gift(e.getKey());
            u.bagGifts.merge(e.getKey(), e.getValue(), Integer::sum);
            State.Win w = new State.Win();
            w.userId = u.id;
            w.giftId = e.getKey();
            w.type = req.get("type");
            w.num = e.getValue();
            req.state().wins.add(w);
            if (g.get("price").getAsLong() >= lottery().get("hero_value").getAsLong())
                award(req.state(), u, r, g, e.getValue());
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("icon", icon(g));
            gift.put("name", g.get("name").getAsString());
            gift.put("money", g.get("price").getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", String.valueOf(e.getValue()));
            m.put("gift", gift);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_diamond_money", String.valueOf(u.diamond_money));
        data.put("energy", u.energy);
        data.put("list", list);
        return Backend.ok(data);
    }

    private static String draw(JsonObject type) {
        int sum = 0;
        for (JsonElement e : type.getAsJsonArray("prizes"))
            sum += e.getAsJsonObject().get("weight").getAsInt();
        int pick = RANDOM.nextInt(sum);
        for (JsonElement e : type.getAsJsonArray("prizes")) {
            pick -= e.getAsJsonObject().get("weight").getAsInt();
            if (pick < 0)
                return e.getAsJsonObject().get("gift_id").getAsString();
        }
        throw new IllegalStateException();
    }

    private static void award(State state, State.User u, State.Room r, JsonObject g, int num) {
        String msg = u.nickname + " 从娃娃机抓到了 " + g.get("name").getAsString();
        if (r != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", u.id);
            info.put("msg", msg);
            info.put("num", String.valueOf(num));
            info.put("gift_icon", icon(g));
            info.put("money", g.get("price").getAsString());
            state.backend.publish(RoomApi.topic(r), "award", info);
        }
        danmaku(state, "2", u, msg);
    }

    /** A full energy bar becomes the week's special gift. */
    static Object exchange(Request req, State.User u) {
        if (u.energy < lottery().get("energy_max").getAsInt())
            return Backend.fail("4071", "能量还没攒满，再抓几次吧");
        u.energy = 0;
        JsonObject week = gift(lottery().get("week_gift").getAsString());
        u.bagGifts.merge(week.get("id").getAsString(), 1, Integer::sum);
        return Backend.ok("兑换成功，" + week.get("name").getAsString() + "已放入背包", java.util.Collections.singletonMap("energy", 0));
    }

    /** Lottery prizes won, newest first: the guarantee list (with the winner) and one's own records. */
    private static List<Object> wins(State state, Predicate<State.Win> which) {
        List<Object> out = new ArrayList<>();
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm");
        for (int i = state.wins.size() - 1; i >= 0 && out.size() < 50; i--) {
            State.Win w = state.wins.get(i);
            if (!which.test(w))
                continue;
            State.User u = state.user(w.userId);
            JsonObject g = gift(w.giftId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("icon", icon(g));
            m.put("name", g.get("name").getAsString());
            m.put("num", String.valueOf(w.num));
            m.put("created_at", fmt.format(new Date(w.time)));
            m.put("gift", java.util.Collections.singletonMap("gift_icon", icon(g)));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("avatar", u.avatar);
            user.put("nickname", u.nickname);
            user.put("user_account", u.account);
            m.put("user", user);
            out.add(m);
        }
        return out;
    }
}
