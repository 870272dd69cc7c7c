/*
 * Backend replacement: the shop of decorations (chat bubbles, type 1, and input boxes, type 2) from
 * the seed (resources/backend/my.json "goods"): buying with diamonds, the backpack (days left, use /
 * stop using), giving a decoration to another user and the records of it; and the fans / followed
 * users the gift screen picks from (its user search is the home area's search path).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.MyApi.user;

final class ShopApi {
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(Backend b) {
        b.route("api/v1/shop/goods_list", user(ShopApi::goodsList));
        b.route("api/v1/shop/buy", user(ShopApi::buy));
        b.route("api/v1/shop/give_other", user(ShopApi::giveOther));
        b.route("api/v1/shop/my_bag", user(ShopApi::myBag));
        b.route("api/v1/shop/use_goods", user(ShopApi::useGoods));
        b.route("api/v1/shop/give_record", user(ShopApi::giveRecord));
    }

    static JsonObject goods(String id) {
        for (JsonElement e : MyApi.seed.getAsJsonArray("goods"))
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The user's unexpired backpack item of these goods, or null. */
    static State.BagItem item(State.User u, String goodsId) {
        for (State.BagItem i : u.bag)
            if (i.goodsId.equals(goodsId) && i.expires > System.currentTimeMillis())
                return i;
        return null;
    }

    /** Adds days (in ms) of the goods to the backpack, extending an item already there. */
    static void addToBag(State.User u, String goodsId, long ms) {
        State.BagItem i = item(u, goodsId);
        if (i == null) {
            u.bag.removeIf(old -> old.goodsId.equals(goodsId));
            i = new State.BagItem();
            i.goodsId = goodsId;
            i.expires = System.currentTimeMillis();
            u.bag.add(i);
        }
        i.expires += ms;
    }

    static Object goodsList(Request req, State.User u) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : MyApi.seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!str(g, "type").equals(req.get("type")))
                continue;
            Map<String, Object> m = row(g);
            m.put("status", item(u, str(g, "goods_id")) != null ? "1" : "0");
            out.add(m);
        }
        return Backend.ok(out);
    }

    static Map<String, Object> row(JsonObject g) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"goods_id", "goods_name", "icon", "day", "price"})
            m.put(k, str(g, k));
        return m;
    }

    /** Pays the price in diamonds (it counts to the wealth level). */
    static String pay(State.User u, JsonObject g, String kind, String remark) {
        long price = Long.parseLong(str(g, "price"));
        if (price > u.diamond_money)
            return "钻石余额不足";
        State.Record r = MyApi.record(u, kind, remark, -price, 0);
        r.icon = str(g, "icon");
        u.spent += price;
        return null;
    }

    static Object buy(Request req, State.User u) {
        JsonObject g = goods(req.get("goods_id"));
        if (g == null)
            return Backend.fail("4060", "商品不存在");
        String refused = pay(u, g, "buy", "购买" + str(g, "goods_name"));
        if (refused != null)
            return Backend.fail("4061", refused);
        addToBag(u, str(g, "goods_id"), Long.parseLong(str(g, "day")) * DAY);
        return Backend.ok("购买成功", null);
    }

    /** type "1": bought from the shop for the other user; "2": handed on from the own backpack with its days left. */
    static Object giveOther(Request req, State.User u) {
        JsonObject g = goods(req.get("goods_id"));
        State.User to = req.state().user(req.get("other_user_id"));
        if (g == null)
            return Backend.fail("4060", "商品不存在");
        if (to == null || to == u)
            return Backend.fail("4062", "请选择要赠送的用户");
        String name = str(g, "goods_name");
        String remark = "赠送" + name + "给" + to.nickname;
        long ms;
        if (req.get("type").equals("2")) {
            State.BagItem mine = item(u, str(g, "goods_id"));
            if (mine == null)
                return Backend.fail("4063", "背包中没有该装扮");
            ms = mine.expires - System.currentTimeMillis();
            u.bag.remove(mine);
            MyApi.record(u, "gift", remark, 0, 0).icon = str(g, "icon");
        } else {
            String refused = pay(u, g, "gift", remark);
            if (refused != null)
                return Backend.fail("4061", refused);
            ms = Long.parseLong(str(g, "day")) * DAY;
        }
        addToBag(to, str(g, "goods_id"), ms);
        State.ShopGift gift = new State.ShopGift();
        gift.from = u;
        gift.to = to;
        gift.goodsId = str(g, "goods_id");
        req.state().shopGifts.add(gift);
        return Backend.ok("赠送成功", null);
    }

    static Object myBag(Request req, State.User u) {
        List<Object> out = new ArrayList<>();
        for (State.BagItem i : u.bag) {
            JsonObject g = goods(i.goodsId);
            long left = i.expires - System.currentTimeMillis();
            if (g == null || left <= 0 || !str(g, "type").equals(req.get("type")))
                continue;
            Map<String, Object> m = row(g);
            m.put("status", i.used ? "1" : "0");
            m.put("expire_time", String.valueOf((left + DAY - 1) / DAY));
            out.add(m);
        }
        return Backend.ok(out);
    }

    /** is_used "1": wear it (instead of any other of its type); "0": take it off. */
    static Object useGoods(Request req, State.User u) {
        State.BagItem i = item(u, req.get("goods_id"));
        if (i == null)
            return Backend.fail("4063", "背包中没有该装扮");
        String use = req.get("is_used");
        if (!use.equals("1") && !use.equals("0"))
            return Backend.fail("4064", "参数错误");
        if (use.equals("1"))
            for (State.BagItem other : u.bag)
                if (str(goods(other.goodsId), "type").equals(str(goods(i.goodsId), "type")))
                    other.used = false;
        i.used = use.equals("1");
        return Backend.ok(i.used ? "使用成功" : "已取消使用", null);
    }

    static Map<String, Object> person(State.User p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("account", p.account);
        m.put("avatar", p.avatar);
        m.put("nickname", p.nickname);
        m.put("sex", p.sex);
        return m;
    }

    /** type "1": what the user gave (seller = who got it); "2": what the user got (user = who gave it). */
    static Object giveRecord(Request req, State.User u) {
        boolean sent = !req.get("type").equals("2");
        List<Object> out = new ArrayList<>();
        List<State.ShopGift> gifts = req.state().shopGifts;
        for (int k = gifts.size() - 1; k >= 0; k--) {
            State.ShopGift s = gifts.get(k);
            if ((sent ? s.from : s.to) != u)
                continue;
            JsonObject g = goods(s.goodsId);
            Map<String, Object> m = row(g);
            m.remove("goods_id");
            m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(s.time)));
            m.put("user", person(s.from));
            m.put("seller", person(s.to));
            m.put("num", "1");
            out.add(m);
        }
        return Backend.ok(out);
    }
}
