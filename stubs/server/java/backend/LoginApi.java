/*
 * Backend replacement: sign-in. It stands in for the SMS gateway too: send_code makes a code, keeps
 * it under the key it returns and prints "code for <phone>: <code>".
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class LoginApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Codes sent, by key: phone and code. */
    public static final Map<String, String[]> codes = new HashMap<>();

    static void register(Backend b) {
        b.route("api/v1/send_code", LoginApi::sendCode);
        b.route("api/v1/login_code", LoginApi::loginCode);
        b.route("api/v1/third_login", LoginApi::thirdLogin);
        b.route("api/v1/update_user_info", LoginApi::updateUserInfo);
        b.route("api/v1/bind_mobile", LoginApi::bindMobile);
    }

    /** The last code sent to the phone (what the user reads off the SMS). */
    public static synchronized String lastCode(String phone) {
        String code = null;
        for (String[] c : codes.values())
            if (c[0].equals(phone))
                code = c[1];
        return code;
    }

    static Object sendCode(Request req) {
        String phone = req.get("phone").trim();
        if (!phone.matches("\\d{5,15}"))
            return Backend.fail("4001", "手机号格式不正确");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        String key = UUID.randomUUID().toString().replace("-", "");
        synchronized (LoginApi.class) {
            codes.put(key, new String[]{phone, code, req.get("country_code")});
        }
        System.out.println("code for " + phone + ": " + code);
        return Backend.ok(key);
    }

    /** The phone and code sent under the request's key if its code matches (then used up), else null. */
    private static synchronized String[] takeCode(Request req) {
        String[] sent = codes.get(req.get("key"));
        if (sent == null || !sent[1].equals(req.get("code")))
            return null;
        codes.remove(req.get("key"));
        return sent;
    }

    static Object loginCode(Request req) {
        String[] sent = takeCode(req);
        if (sent == null)
            return Backend.fail("4002", "验证码错误");
        State.User user = null;
        for (State.User u : req.state().users)
            if (u.phone.equals(sent[0]))
                user = u;
        if (user == null) {
            user = req.state().newUser();
            user.phone = sent[0];
        }
        return signedIn(req.state(), user);
    }

    /** type "qq" or "weixin"; data: the platform's user data as JSON (userID / openid, nickname, icon / figureurl). */
    static Object thirdLogin(Request req) {
        String type = req.get("type");
        if (!type.equals("qq") && !type.equals("weixin"))
            return Backend.fail("4003", "不支持的登录方式");
        JsonObject data;
        try {
            data = new JsonParser().parse(req.get("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Backend.fail("4004", "登录信息有误");
        }
        String openid = str(data, "openid", str(data, "userID", ""));
        if (openid.isEmpty())
            return Backend.fail("4004", "登录信息有误");
        State.User user = null;
        for (State.User u : req.state().users)
            if (openid.equals(type.equals("qq") ? u.qq_openid : u.wx_openid))
                user = u;
        if (user == null) {
            user = req.state().newUser();
            if (type.equals("qq"))
                user.qq_openid = openid;
            else
                user.wx_openid = openid;
            user.nickname = str(data, "nickname", "");
            user.avatar = str(data, "figureurl", str(data, "icon", ""));
        }
        return signedIn(req.state(), user);
    }

    static Object updateUserInfo(Request req) {
        State.User u = req.user;
        if (u == null)
            return Backend.fail("4010", "请先登录");
        if (!req.get("nickname").isEmpty())
            u.nickname = req.get("nickname");
        if (!req.get("sex").isEmpty())
            u.sex = req.get("sex");
        if (!req.get("birthday").isEmpty())
            u.birthday = req.get("birthday");
        if (req.form.containsKey("remark"))
            u.remark = req.get("remark");
        Request.Upload avatar = req.files.get("avatar");
        if (avatar != null)
            u.avatar = req.state().storeFile(avatar.fileName, avatar.data);
        return Backend.ok("修改成功", null);
    }

    /** Binds (or replaces) the signed-in user's phone with the one the code was sent to. */
    static Object bindMobile(Request req) {
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        String[] sent = takeCode(req);
        if (sent == null)
            return Backend.fail("4002", "验证码错误");
        for (State.User u : req.state().users)
            if (u != req.user && u.phone.equals(sent[0]))
                return Backend.fail("4005", "该手机号已绑定其他账号");
        req.user.phone = sent[0];
        return Backend.ok("绑定成功", null);
    }

    private static Object signedIn(State state, State.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", state.login(user));
        data.put("user_info", userInfo(user));
        return Backend.ok("登录成功", data);
    }

    /** The user as LoginInfo.DataBean.UserInfoBean reads it. */
    public static Map<String, Object> userInfo(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("account", u.account);
        m.put("name", u.name);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("phone", u.phone);
        m.put("user_sig", u.user_sig);
        m.put("birthday", u.birthday);
        m.put("diamond_money", String.valueOf(u.diamond_money));
        m.put("wages_money", String.valueOf(u.wages_money));
        m.put("level", String.valueOf(u.level));
        m.put("level_icon", MyApi.badge(Backend.start().state, u, false));
        m.put("rich_level", String.valueOf(u.rich_level));
        m.put("rich_level_icon", MyApi.badge(Backend.start().state, u, true));
        m.put("remark", u.remark);
        m.put("sex", u.sex);
        m.put("age", "");
        m.put("city", u.city);
        m.put("is_real", u.is_real);
        m.put("client_id", "");
        m.put("app_key", u.app_key);
        m.put("is_recharge", u.is_recharge);
        m.put("is_give", u.is_give);
        m.put("school_logo", "");
        m.put("chairman_icon", "");
        m.put("song_icon", "");
        m.put("leader_icon", "");
        m.put("is_leader", "0");
        m.put("set_info", u.setInfo());
        m.put("integral", String.valueOf(u.integral));
        return m;
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }
}
