/*
 * Backend replacement: the settings screens — feedback, blacklist, real-name check, QQ/WeChat
 * binding, verify_code and the older password / nickname / phone paths
 * (status/text/result shape). Codes of the older paths are kept with LoginApi's, so
 * LoginApi.lastCode reads them too.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Binds each settings route to a handler that answers with the request's signed-in user or with
 * code 4010, reading form fields through req.get and changing that user's fields or the shared
 * State lists. The newer handlers reply through Backend.ok/fail, while the older phone and
 * password handlers reply through Backend.old with 1 for success and 0 for failure. A verification
 * code is a {phone, code, country_code} entry put in LoginApi.codes under a random key while
 * LoginApi.class is locked. A code is removed the first time it matches, so it works once, whether
 * it is looked up by key in verify_code or by phone on the older paths. Passwords are stored and
 * compared as lowercase SHA-256 hex of their UTF-8 bytes.
 */
final class SetApi {
    private static final int PER_PAGE = 20;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.route("api/v1/question/create", SetApi::feedback);
        b.route("api/v1/black_list", SetApi::blackList);
        b.route("api/v1/delete_black", SetApi::deleteBlack);
        b.route("api/v1/ocr_verify_token", SetApi::verifyToken);
        b.route("api/v1/ocr_verify_status", SetApi::verifyStatus);
        b.route("api/v1/bind_status", SetApi::bindStatus);
        b.route("api/v1/bind", SetApi::bind);
        b.route("api/v1/un_bind", SetApi::unBind);
        b.route("api/v1/verify_code", SetApi::verifyCode);
        b.route("User/sendRegCode", SetApi::sendRegCode);
        b.route("User/forgetPassword", SetApi::forgetPassword);
        b.route("user/updatePass", SetApi::updatePass);
        b.route("User/editUserProfile", SetApi::editNickname);
        b.route("user/bindMobile", SetApi::bindMobileOld);
    }

    private static Map<String, Object> notSignedIn() {
        return Backend.fail("4010", "请先登录");
    }

    static Object feedback(Request req) {
        if (req.user == null)
            return notSignedIn();
        if (req.get("content").trim().isEmpty())
            return Backend.fail("4201", "请填写反馈内容");
        req.state().feedback.add(new String[]{req.user.id, req.get("content")});
        return Backend.ok("提交成功，感谢你的反馈", null);
    }

    static Object blackList(Request req) {
        if (req.user == null)
            return notSignedIn();
        List<String> ids = req.user.blacklist;
        int from = (Math.max(req.getInt("page", 1), 1) - 1) * PER_PAGE;
        List<Object> rows = new ArrayList<>();
        for (int i = from; i < Math.min(ids.size(), from + PER_PAGE); i++) {
            State.User s = req.state().user(ids.get(i));
            Map<String, Object> seller = new LinkedHashMap<>();
            seller.put("id", s.id);
            seller.put("avatar", s.avatar);
            seller.put("nickname", s.nickname);
            seller.put("sex", s.sex);
            rows.add(java.util.Collections.singletonMap("seller", seller));
        }
        Map<String, Object> m = Backend.ok(rows);
        m.put("meta", java.util.Collections.singletonMap("perPage", String.valueOf(PER_PAGE)));
        return m;
    }

    static Object deleteBlack(Request req) {
        if (req.user == null)
            return notSignedIn();
        if (!req.user.blacklist.remove(req.get("seller_id")))
            return Backend.fail("4202", "该用户不在黑名单中");
        return Backend.ok("已移出黑名单", null);
    }

    /** A new real-name check: its token and biz_id; the name and ID number once a check has passed. */
    static Object verifyToken(Request req) {
        State.User u = req.user;
        if (u == null)
            return notSignedIn();
        u.verify_biz_id = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("verifyToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("biz_id", u.verify_biz_id);
        data.put("real_name", u.real_name);
        data.put("id_card_number", u.id_card_number);
        return Backend.ok(data);
    }

    /**
     * The result of the check biz_id names. The identity service that holds the results (the
     * server side of the real-person SDK) is not here, so no check has a passing result.
     */
    static Object verifyStatus(Request req) {
        State.User u = req.user;
        if (u == null)
            return notSignedIn();
        if (u.verify_biz_id.isEmpty() || !u.verify_biz_id.equals(req.get("biz_id")))
            return Backend.fail("4301", "认证记录不存在");
        return Backend.fail("4302", "认证未通过");
    }

    static Object bindStatus(Request req) {
        if (req.user == null)
            return notSignedIn();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_wxbind", !req.user.wx_openid.isEmpty());
        data.put("is_qqbind", !req.user.qq_openid.isEmpty());
        return Backend.ok(data);
    }

    /** type "weixin" (data: ShareSDK's export, userID) or "qq" (data: openid, nickname, figureurl). */
    static Object bind(Request req) {
        State.User u = req.user;
        if (u == null)
            return notSignedIn();
        String type = req.get("type");
        if (!type.equals("qq") && !type.equals("weixin"))
            return Backend.fail("4003", "不支持的绑定方式");
        String openid;
        try {
            JsonObject data = new JsonParser().parse(req.get("data")).getAsJsonObject();
            openid = data.has("openid") ? data.get("openid").getAsString() : data.get("userID").getAsString();
        } catch (RuntimeException e) {
            return Backend.fail("4004", "绑定信息有误");
        }
        for (State.User other : req.state().users)
            if (other != u && openid.equals(type.equals("qq") ? other.qq_openid : other.wx_openid))
                return Backend.fail("4005", "该账号已绑定其他用户");
        if (type.equals("qq"))
            u.qq_openid = openid;
        else
            u.wx_openid = openid;
        return Backend.ok("绑定成功", null);
    }

    static Object unBind(Request req) {
        State.User u = req.user;
        if (u == null)
            return notSignedIn();
        boolean qq = req.get("type").equals("qq");
        if (!qq && !req.get("type").equals("weixin") || (qq ? u.qq_openid : u.wx_openid).isEmpty())
            return Backend.fail("4006", "未绑定");
        if (qq)
            u.qq_openid = "";
        else
            u.wx_openid = "";
        return Backend.ok("解绑成功", null);
    }

    /** The code sent under key, taken out once it matches: {phone, code, country_code} or null. */
    private static String[] takeCode(String key, String code) {
        synchronized (LoginApi.class) {
            String[] sent = LoginApi.codes.get(key);
            if (sent == null || !sent[1].equals(code))
                return null;
            LoginApi.codes.remove(key);
            return sent;
        }
    }

    /** The older paths send no key: the code last sent to the phone. */
    private static boolean takePhoneCode(String phone, String code) {
        synchronized (LoginApi.class) {
            for (Map.Entry<String, String[]> e : LoginApi.codes.entrySet())
                if (e.getValue()[0].equals(phone) && e.getValue()[1].equals(code))
                    return takeCode(e.getKey(), code) != null;
        }
        return false;
    }

    static Object verifyCode(Request req) {
        if (takeCode(req.get("key"), req.get("code")) == null)
            return Backend.fail("4002", "验证码错误");
        return Backend.ok("验证成功", null);
    }

    private static State.User userByPhone(State state, String phone) {
        for (State.User u : state.users)
            if (u.phone.equals(phone))
                return u;
        return null;
    }

    /** is_check "1": the phone must not be bound yet; type "2" (reset password): it must be. */
    static Object sendRegCode(Request req) {
        String phone = req.get("mobile").trim();
        if (!phone.matches("\\d{5,15}"))
            return Backend.old(0, "手机号格式不正确", null);
        State.User owner = userByPhone(req.state(), phone);
        if (req.get("is_check").equals("1") && owner != null)
            return Backend.old(0, "该手机号已被绑定", null);
        if (req.get("type").equals("2") && owner == null)
            return Backend.old(0, "该手机号未注册", null);
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (LoginApi.class) {
            LoginApi.codes.put(UUID.randomUUID().toString().replace("-", ""), new String[]{phone, code, req.get("country_code")});
        }
        System.out.println("code for " + phone + ": " + code);
        return Backend.old(1, "验证码已发送", null);
    }

    static Object forgetPassword(Request req) {
        State.User u = userByPhone(req.state(), req.get("mobile"));
        if (u == null)
            return Backend.old(0, "该手机号未注册", null);
        if (req.get("new_password").length() < 6)
            return Backend.old(0, "密码至少6位", null);
        if (!takePhoneCode(u.phone, req.get("code")))
            return Backend.old(0, "验证码错误", null);
        u.password = hash(req.get("new_password"));
        return Backend.old(1, "密码重置成功", new HashMap<String, Object>());
    }

    static Object updatePass(Request req) {
        State.User u = req.user;
        if (u == null || !u.id.equals(req.get("user_id")))
            return Backend.old(0, "请先登录", null);
        if (u.password.isEmpty() || !u.password.equals(hash(req.get("old_password"))))
            return Backend.old(0, "原密码错误", null);
        if (req.get("new_password").length() < 6 || !req.get("new_password").equals(req.get("confirm_password")))
            return Backend.old(0, "两次输入的密码不一致或少于6位", null);
        u.password = hash(req.get("new_password"));
        return Backend.old(1, "密码修改成功", null);
    }

    static Object editNickname(Request req) {
        State.User u = req.user;
        if (u == null || !u.id.equals(req.get("user_id")))
            return Backend.old(0, "请先登录", null);
        if (req.get("nickname").trim().isEmpty())
            return Backend.old(0, "昵称不能为空", null);
        u.nickname = req.get("nickname");
        return Backend.old(1, "修改成功", null);
    }

    static Object bindMobileOld(Request req) {
        State.User u = req.user;
        if (u == null || !u.id.equals(req.get("user_id")))
            return Backend.old(0, "请先登录", null);
        State.User owner = userByPhone(req.state(), req.get("mobile"));
        if (owner != null && owner != u)
            return Backend.old(0, "该手机号已被绑定", null);
        if (!takePhoneCode(req.get("mobile"), req.get("code")))
            return Backend.old(0, "验证码错误", null);
        u.phone = req.get("mobile");
        return Backend.old(1, "绑定成功", null);
    }

    private static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
