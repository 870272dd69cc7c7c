/*
 * Backend replacement: the app's web pages (invite, guild, finance, level table, about, activity
 * hub, the H5 game) from resources/backend/h5.json, with the router links (chengzi://webview?…)
 * and `window.app` bridge calls their screens need, and the game's pay orders: a page order makes
 * an AdaPay payment or an Alipay order string, and its status answers unpaid until it is paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class H5Api {
    private static final JsonObject DATA = new JsonParser().parse(new InputStreamReader(
            H5Api.class.getResourceAsStream("/backend/h5.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    static void register(Backend b) {
        for (String name : DATA.getAsJsonObject("pages").keySet())
            b.route("h5/" + name, req -> page(name));
        b.route("h5/game/order", H5Api::order);
        b.route("h5/game/cashier", H5Api::cashier);
        b.route("h5/game/pay_status", H5Api::payStatus);
    }

    static Backend.Raw html(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A page of h5.json, its links filled in from the state (the first room and its owner). */
    static Backend.Raw page(String name) {
        JsonObject p = DATA.getAsJsonObject("pages").getAsJsonObject(name);
        State state = Backend.start().state;
        StringBuilder levels = new StringBuilder("<table><tr><th>等级</th><th>所需经验</th></tr>");
        JsonArray table = MyApi.seed.getAsJsonArray("wealth_levels"); // the thresholds the levels are computed from
        for (int i = 0; i < table.size(); i++)
            levels.append("<tr><td>LV.").append(i + 1).append("</td><td>").append(table.get(i).getAsString()).append("</td></tr>");
        State.Room room = state.rooms.get(0);
        String body = p.get("body").getAsString().replace("{base}", state.backend.base)
                .replace("{room_id}", room.id).replace("{owner_id}", room.owner.id)
                .replace("{owner_account}", room.owner.account).replace("{levels}", levels + "</table>");
        return html(p.get("title").getAsString(), body);
    }

    /** h5/game/order?amount=&pay_method=: a new unpaid order and the page that hands it to the app to pay. */
    static Object order(Request req) {
        String method = req.get("pay_method");
        if (!method.equals("adapay_alipay") && !method.equals("raw_alipay") || req.getInt("amount", 0) <= 0)
            return new Backend.Raw(400, "text/plain", "bad order".getBytes(StandardCharsets.UTF_8));
        State state = req.state();
        State.PageOrder o = new State.PageOrder();
        o.id = "H5" + (100000 + state.pageOrders.size());
        o.payMethod = method;
        o.amount = String.format("%.2f", (double) req.getInt("amount", 0));
        state.pageOrders.add(o);
        String config;
        if (method.equals("adapay_alipay")) {
            Map<String, Object> expend = new LinkedHashMap<>();
            expend.put("pay_info", state.backend.base + "h5/game/cashier?id=" + o.id);
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("id", "pay_" + o.id);
            payment.put("order_no", o.id);
            payment.put("pay_amt", o.amount);
            payment.put("pay_channel", "alipay");
            payment.put("prod_mode", "true");
            payment.put("query_url", state.backend.base + "h5/game/pay_status?id=" + o.id);
            payment.put("expend", expend);
            config = Backend.GSON.toJson(payment);
        } else {
            config = "out_trade_no=" + o.id + "&total_amount=" + o.amount + "&subject=" + "欢乐扑克筹码";
        }
        String arg = config.replace("\\", "\\\\").replace("'", "\\'").replace("&", "&amp;").replace("\"", "&quot;");
        return html("确认支付", "<p>订单号：" + o.id + "</p><p>金额：" + o.amount + " 元</p><button onclick=\"window.app.pageJumpPokerPay('"
                + arg + "','" + method + "')\">确认支付</button>");
    }

    static State.PageOrder find(Request req) {
        for (State.PageOrder o : req.state().pageOrders)
            if (o.id.equals(req.get("id")))
                return o;
        return null;
    }

    /** The cashier page the AdaPay launcher opens outside the app. */
    static Object cashier(Request req) {
        State.PageOrder o = find(req);
        if (o == null)
            return new Backend.Raw(404, "text/plain", "no such order".getBytes(StandardCharsets.UTF_8));
        return html("收银台", "<p>订单号：" + o.id + "</p><p>应付：" + o.amount + " 元</p><p>状态：" + o.status + "</p>");
    }

    /** The AdaPay query_url: {"status": pending | succeeded}. */
    static Object payStatus(Request req) {
        State.PageOrder o = find(req);
        if (o == null)
            return new Backend.Raw(404, "application/json", "{\"status\":\"failed\",\"failure_msg\":\"订单不存在\"}".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", o.status);
        m.put("failure_msg", "");
        return m;
    }

}
