/*
 * Backend replacement: the Me tab and the wallet — the own profile (user_info), the daily sign-in,
 * the wallet's record lists, earnings, recharge orders and their payment (AdaPay's query URL and
 * cashier page, Alipay's payment notice), exchange of income to diamonds, withdrawal, giving
 * diamonds, agent transfer, user look-up by account, wealth and charm levels and the level page.
 * Seed data: resources/backend/my.json. Nothing is ever paid here: an order stays unpaid until the
 * payment provider confirms it: confirm or Alipay's paid notice (alipay_notify), which only tests
 * call or post (this class is compiled with the tests only; the Alipay stand-in answers unpaid).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class MyApi {
    static final int PER_PAGE = 10;
    static JsonObject seed;

    /** A path that needs the signed-in user. */
    interface UserHandler {
        Object handle(Request req, State.User u) throws Exception;
    }

    static Backend.Handler user(UserHandler h) {
        return req -> req.user == null ? Backend.fail("4010", "请先登录") : h.handle(req, req.user);
    }

    static void register(Backend b) {
        seed = new JsonParser().parse(new InputStreamReader(
                MyApi.class.getResourceAsStream("/backend/my.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        b.route("api/v1/user_info", user((req, u) -> Backend.ok(LoginApi.userInfo(u))));
        b.route("api/v1/home/sign", user(MyApi::sign));
        b.route("api/v1/user_recharge_list", user((req, u) -> list(req, u, r -> r.kind.equals("recharge"), false)));
        b.route("api/v1/gift_detail", user((req, u) -> list(req, u, r -> r.kind.equals("gift"), false)));
        b.route("api/v1/diamond_detail", user((req, u) -> list(req, u, r -> r.diamonds != 0, true)));
        b.route("api/v1/wages_detail", user((req, u) -> list(req, u, wages(req.get("type")), false)));
        b.route("api/v1/profit/info", user(MyApi::profit));
        b.route("api/v1/recharge_list", user(MyApi::rechargeList));
        b.route("api/v1/create_pay", user(MyApi::createPay));
        b.route("api/v1/pay/query", MyApi::payQuery);
        b.route("h5/pay_order", MyApi::payPage);
        b.route("api/v1/pay/alipay_notify", MyApi::alipayNotify);
        b.route("api/v1/exchange_diamond", user(MyApi::exchange));
        b.route("api/v1/last_withdraw", user(MyApi::lastWithdraw));
        b.route("api/v1/withdraw", user(MyApi::withdraw));
        b.route("api/v1/pay/give_diamond", user((req, u) -> transfer(req, u, false)));
        b.route("api/v1/pay/dai_recharge", user((req, u) -> transfer(req, u, true)));
        b.route("api/v1/user_level", user((req, u) -> level(req, u, true)));
        b.route("api/v1/user_charm_level", user((req, u) -> level(req, u, false)));
    }

    /** Once a day: points, and the next reward gift of the seed's list into the gift backpack. */
    static Object sign(Request req, State.User u) {
        String today = LocalDate.now().toString();
        if (today.equals(u.signDay))
            return Backend.fail("4020", "今天已经签到过了，明天再来吧");
        JsonArray rewards = seed.getAsJsonArray("sign_rewards");
        JsonObject g = rewards.get(u.signCount % rewards.size()).getAsJsonObject();
        u.signDay = today;
        u.signCount++;
        u.integral += seed.get("sign_integral").getAsLong();
        u.bagGifts.merge(g.get("gift_id").getAsString(), g.get("number").getAsInt(), Integer::sum);
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("gift_icon", GiftApi.icon(GiftApi.gift(g.get("gift_id").getAsString())));
        gift.put("gift_name", g.get("gift_name").getAsString());
        gift.put("number", g.get("number").getAsString());
        return Backend.ok("签到成功", Collections.singletonMap("gift", gift));
    }

    /** wages_detail type: 1 income, 2 withdrawals waiting, 3 withdrawals done, 4 exchanges and agent transfers. */
    static Predicate<State.Record> wages(String type) {
        switch (type) {
            case "1":
                return r -> r.wages > 0;
            case "2":
                return r -> r.kind.equals("withdraw") && r.status.equals("0");
            case "3":
                return r -> r.kind.equals("withdraw") && !r.status.equals("0");
            default:
                return r -> r.kind.equals("exchange") || r.kind.equals("agent");
        }
    }

    static List<State.Record> records(State.User u, Predicate<State.Record> which) {
        List<State.Record> out = new ArrayList<>();
        for (int i = u.records.size() - 1; i >= 0; i--)
            if (which.test(u.records.get(i)))
                out.add(u.records.get(i));
        return out;
    }

    /** One page (the "page" field, from 1) of the rows, newest first; meta.perPage tells the page size. */
    static List<Object> slice(Request req, List<?> rows, java.util.function.Function<Object, Object> row) {
        int page = Math.max(1, req.getInt("page", 1));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(rows.size(), page * PER_PAGE); i++)
            out.add(row.apply(rows.get(i)));
        return out;
    }

    static Map<String, Object> meta(Request req, List<?> rows) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("currentPage", String.valueOf(Math.max(1, req.getInt("page", 1))));
        meta.put("total", String.valueOf(rows.size()));
        meta.put("perPage", String.valueOf(PER_PAGE));
        return meta;
    }

    static Object list(Request req, State.User u, Predicate<State.Record> which, boolean signed) {
        List<State.Record> rows = records(u, which);
        Map<String, Object> m = Backend.ok(slice(req, rows, r -> row((State.Record) r, signed)));
        m.put("meta", meta(req, rows));
        return m;
    }

    static Map<String, Object> row(State.Record r, boolean signed) {
        long diamonds = r.kind.equals("agent") ? -r.wages * rate() : r.diamonds;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("remark", r.remark);
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.time)));
        m.put("gift_icon", r.icon);
        m.put("diamond_money", signed && diamonds > 0 ? "+" + diamonds : String.valueOf(signed ? diamonds : Math.abs(diamonds)));
        m.put("wages_money", String.valueOf(Math.abs(r.wages)));
        m.put("money", String.valueOf(Math.abs(r.wages)));
        m.put("desc", r.account);
        m.put("status", r.status);
        return m;
    }

    static long rate() {
        return seed.get("diamonds_per_yuan").getAsLong();
    }

    /** Earnings: type 1 today's income, 2 this week's, 3 withdrawals done, 4 exchanges; total = the income balance. */
    static Object profit(Request req, State.User u) {
        String type = req.get("type");
        Predicate<State.Record> which;
        if (type.equals("1") || type.equals("2")) {
            LocalDate from = type.equals("1") ? LocalDate.now() : LocalDate.now().with(DayOfWeek.MONDAY);
            long since = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            which = r -> r.wages > 0 && r.time >= since;
        } else {
            which = wages(type.equals("3") ? "3" : "4");
        }
        List<State.Record> rows = records(u, which);
        long sum = 0;
        for (State.Record r : rows)
            sum += r.wages;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_money", String.valueOf(u.wages_money));
        data.put("money", String.valueOf(sum));
        data.put("data", slice(req, rows, r -> row((State.Record) r, false)));
        Map<String, Object> m = Backend.ok(data);
        m.put("meta", meta(req, rows));
        return m;
    }

    static Object rechargeList(Request req, State.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Backend.GSON.fromJson(seed.get("recharge"), List.class));
        data.put("pay_list", Backend.GSON.fromJson(seed.get("pay_list"), List.class));
        return Backend.ok(data);
    }

    /** An unpaid order for one of the packages, and what the pay method needs to pay it. */
    static Object createPay(Request req, State.User u) {
        JsonObject pack = null;
        for (JsonElement e : seed.getAsJsonArray("recharge"))
            if (e.getAsJsonObject().get("amount").getAsString().equals(req.get("money")))
                pack = e.getAsJsonObject();
        if (pack == null)
            return Backend.fail("4030", "充值金额有误");
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("pay_list"))
            known |= e.getAsJsonObject().get("code").getAsString().equals(req.get("pay_method"));
        if (!known)
            return Backend.fail("4031", "不支持的支付方式");
        State state = req.state();
        State.Order o = new State.Order();
        o.id = String.valueOf(state.orders.size() + 1);
        o.sn = "R" + System.currentTimeMillis() + o.id;
        o.user = u;
        o.method = req.get("pay_method");
        o.money = pack.get("amount").getAsString();
        o.diamonds = pack.get("give_amount").getAsLong();
        state.orders.add(o);
        String amount = String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(o.money));
        String base = state.backend.base;
        String payConfig;
        if (o.method.equals("adapay_alipay")) {
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("id", o.id);
            payment.put("order_no", o.sn);
            payment.put("pay_amt", amount);
            payment.put("pay_channel", "alipay");
            payment.put("prod_mode", "true");
            // the SDK's poller appends "?" and its (no) parameters to this URL
            payment.put("query_url", base + "api/v1/pay/query?order_sn=" + o.sn + "&");
            payment.put("expend", Collections.singletonMap("pay_info", base + "h5/pay_order?order_sn=" + o.sn));
            payConfig = Backend.GSON.toJson(payment);
        } else {
            // an Alipay app-pay order string; unsigned: the replacement holds no merchant key
            payConfig = "biz_content=" + enc("{\"out_trade_no\":\"" + o.sn + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"充值" + o.diamonds + "钻石\"}") + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&notify_url=" + enc(base + "api/v1/pay/alipay_notify") + "&version=1.0";
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", o.id);
        data.put("order_sn", o.sn);
        data.put("money", o.money);
        data.put("diamond_money", String.valueOf(o.diamonds));
        data.put("pay_method", o.method);
        data.put("pay_config", payConfig);
        return Backend.ok(data);
    }

    static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static State.Order order(State state, String sn) {
        for (State.Order o : state.orders)
            if (o.sn.equals(sn))
                return o;
        return null;
    }

    /** AdaPay's payment status URL: "succeeded" once paid, "pending" until then. */
    static Object payQuery(Request req) {
        State.Order o = order(req.state(), req.get("order_sn"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (o == null) {
            m.put("status", "failed");
            m.put("failure_msg", "订单不存在");
            return new Backend.Raw(404, "application/json; charset=utf-8", Backend.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        }
        m.put("status", o.paid ? "succeeded" : "pending");
        m.put("id", o.id);
        m.put("order_no", o.sn);
        return m;
    }

    /** The cashier page AdaPay's launcher opens: the order, which cannot be paid on this machine. */
    static Object payPage(Request req) {
        State.Order o = order(req.state(), req.get("order_sn"));
        if (o == null)
            return new Backend.Raw(404, "text/plain", "no such order".getBytes(StandardCharsets.UTF_8));
        return page("支付宝收银台", "订单 " + o.sn + "：充值" + o.diamonds + "钻石，应付 ¥" + o.money
                + "。" + (o.paid ? "已支付。" : "未支付（这里不能付款）。"));
    }

    static Backend.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Alipay's notice that an order was paid (Alipay's server sends it; here only a test posts it). */
    static Object alipayNotify(Request req) {
        State.Order o = order(req.state(), req.get("out_trade_no"));
        boolean ok = o != null && !o.paid && o.method.equals("raw_alipay") && req.get("trade_status").equals("TRADE_SUCCESS")
                && Double.parseDouble(o.money) == Double.parseDouble(req.get("total_amount").isEmpty() ? "-1" : req.get("total_amount"));
        if (ok)
            credit(o);
        return new Backend.Raw(200, "text/plain", (ok ? "success" : "failure").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The payment provider confirms the order was paid: the order's diamonds are credited. No billing
     * runs here, so only tests call this (for a customer who paid).
     */
    public static void confirm(State.Order o) {
        synchronized (Backend.start().state) {
            if (!o.paid)
                credit(o);
        }
    }

    private static void credit(State.Order o) {
        o.paid = true;
        o.user.diamond_money += o.diamonds;
        State.Record r = new State.Record();
        r.kind = "recharge";
        r.remark = "充值" + o.money + "元";
        r.diamonds = o.diamonds;
        o.user.records.add(r);
    }

    /** Adds a wallet line and applies it to the balances (room gifts add "gift" and "income" lines: GiftApi.give). */
    public static State.Record record(State.User u, String kind, String remark, long diamonds, long wages) {
        State.Record r = new State.Record();
        r.kind = kind;
        r.remark = remark;
        r.diamonds = diamonds;
        r.wages = wages;
        u.diamond_money += diamonds;
        u.wages_money += wages;
        u.records.add(r);
        return r;
    }

    /** A whole positive number, or -1. */
    static long amount(String s) {
        try {
            long v = Long.parseLong(s.trim());
            return v > 0 ? v : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** money yuan of income become money × rate diamonds. */
    static Object exchange(Request req, State.User u) {
        long money = amount(req.get("money"));
        if (money < 0)
            return Backend.fail("4032", "兑换金额须为正整数");
        if (money > u.wages_money)
            return Backend.fail("4033", "可兑换收入不足");
        record(u, "exchange", "收入兑换钻石", money * rate(), -money);
        return Backend.ok("兑换成功", null);
    }

    static Object lastWithdraw(Request req, State.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("real_name", u.real_name);
        data.put("wages_money", String.valueOf(u.wages_money));
        data.put("rule", seed.get("withdraw_rule").getAsString());
        return Backend.ok(data);
    }

    /** A withdrawal request: the amount leaves the income at once and waits to be paid out. */
    static Object withdraw(Request req, State.User u) {
        if (!"1".equals(u.is_real))
            return Backend.fail("4034", "请先完成实名认证");
        if (req.get("bank_number").trim().isEmpty())
            return Backend.fail("4035", "请输入支付宝账号");
        long money = amount(req.get("money"));
        if (money < 0)
            return Backend.fail("4036", "提现金额须为正整数");
        if (money > u.wages_money)
            return Backend.fail("4037", "可提现收入不足");
        State.Record r = record(u, "withdraw", "提现到" + req.get("bank_name"), 0, -money);
        r.account = req.get("bank_name") + " " + req.get("bank_number").trim();
        r.status = "0";
        return Backend.ok("提现申请已提交", null);
    }

    /** Give diamonds, or (agent) turn own income into the other user's diamonds; with an SMS key, its code must match. */
    static Object transfer(Request req, State.User u, boolean agent) {
        State.User to = req.state().user(req.get("to_user_account").trim());
        if (to == null)
            return Backend.fail("4050", "用户不存在");
        if (to == u)
            return Backend.fail("4051", "不能转给自己");
        if (agent && !"1".equals(u.is_recharge))
            return Backend.fail("4054", "没有代充权限");
        String key = req.get("key");
        if (!key.isEmpty()) {
            synchronized (LoginApi.class) {
                String[] sent = LoginApi.codes.get(key);
                if (sent == null || !sent[0].equals(u.phone) || !sent[1].equals(req.get("code")))
                    return Backend.fail("4002", "验证码错误");
                LoginApi.codes.remove(key);
            }
        }
        long money = amount(req.get("money"));
        if (money < 0)
            return Backend.fail("4052", "请输入正确的数量");
        if (money > (agent ? u.wages_money : u.diamond_money))
            return Backend.fail("4053", agent ? "可兑换收入不足" : "钻石余额不足");
        if (agent) {
            record(u, "agent", "为" + to.nickname + "(" + to.account + ")代充", 0, -money);
            record(to, "recharge", u.nickname + "代充", money * rate(), 0);
        } else {
            record(u, "give", "赠送给" + to.nickname + "(" + to.account + ")", -money, 0);
            record(to, "give", "收到" + u.nickname + "的赠送", money, 0);
        }
        return Backend.ok(agent ? "代充成功" : "赠送成功", null);
    }

    /**
     * Experience: wealth = the diamonds spent in the shop and the lottery (spent) and on the gifts sent;
     * charm = the charm field and the gifts received (gifts: the ledger, GiftApi).
     */
    static long exp(State state, State.User u, boolean wealth) {
        return wealth ? u.spent + GiftApi.sent(state, u) : u.charm + GiftApi.received(state, u);
    }

    /** The level the experience reaches in the seed's table (from 1). */
    static int levelOf(State state, State.User u, boolean wealth) {
        JsonArray table = seed.getAsJsonArray(wealth ? "wealth_levels" : "charm_levels");
        long exp = exp(state, u, wealth);
        int level = 0;
        while (level < table.size() && exp >= table.get(level).getAsLong())
            level++;
        return level;
    }

    /** The badge of the level the user's experience reaches: charm (level_icon) or wealth (rich_level_icon). */
    static String badge(State state, State.User u, boolean wealth) {
        return badge(levelOf(state, u, wealth), wealth);
    }

    private static String badge(int level, boolean wealth) {
        return HomeApi.picture((wealth ? "rich_level" : "level") + level, level + (wealth ? 40 : 0));
    }

    /** Wealth level from the diamonds spent, charm level from the charm received; thresholds from the seed. */
    static Object level(Request req, State.User u, boolean wealth) {
        JsonArray table = seed.getAsJsonArray(wealth ? "wealth_levels" : "charm_levels");
        long exp = exp(req.state(), u, wealth);
        int level = levelOf(req.state(), u, wealth);
        long base = table.get(level - 1).getAsLong();
        long next = level < table.size() ? table.get(level).getAsLong() : base;
        if (wealth)
            u.rich_level = level;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("level", String.valueOf(level));
        data.put("icon", badge(level, wealth));
        data.put(wealth ? "current_diamond" : "current_charm", String.valueOf(exp));
        data.put(wealth ? "next_diamond" : "next_charm", String.valueOf(next));
        data.put("rate", next > base ? (int) ((exp - base) * 100 / (next - base)) : 100);
        data.put("look_level", req.state().backend.base + "h5/level");
        return Backend.ok(data);
    }
}
