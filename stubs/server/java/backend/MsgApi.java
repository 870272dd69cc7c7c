/*
 * Backend replacement: messages — the conversation list of the messages tab (notice_list, with the
 * system-notice row first), the last message of a conversation (last_msg), deleting a row
 * (delete_msg), the chat peer's card (get_im_user), system notices by page (system_notice), fans and
 * followed users (fans_users, follow_users) and follow/unfollow (follow). The IM relay is ImApi.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MsgApi {
    static final int NOTICES_PER_PAGE = 10;

    static void register(Backend b) {
        b.route("api/v1/notice_list", MsgApi::noticeList);
        b.route("api/v1/last_msg", MsgApi::lastMsg);
        b.route("api/v1/delete_msg", MsgApi::deleteMsg);
        b.route("api/v1/get_im_user", MsgApi::imUser);
        b.route("api/v1/system_notice", MsgApi::systemNotice);
        b.route("api/v1/fans_users", MsgApi::fansUsers);
        b.route("api/v1/follow_users", MsgApi::followUsers);
        b.route("message/addnewblack", MsgApi::addBlack);
        ImApi.register(b);
    }

    /** The chat menu's 拉黑: member_id goes on the caller's blacklist (the settings' list). */
    static Object addBlack(Request req) {
        State.User u = req.state().user(req.get("member_id"));
        if (req.user == null || u == null)
            return Backend.old(0, req.user == null ? "请先登录" : "用户不存在", null);
        if (!req.user.blacklist.contains(u.id))
            req.user.blacklist.add(u.id);
        return Backend.old(1, "拉黑成功", null);
    }

    static Object noticeList(Request req) {
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        List<MsgState.Conversation> rows = new ArrayList<>(req.state().msg.conversations(req.user).values());
        rows.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> im = new ArrayList<>();
        Map<String, Object> systemRow = new LinkedHashMap<>();
        systemRow.put("id", "system");
        im.add(systemRow);
        for (MsgState.Conversation c : rows) {
            State.User peer = req.state().user(c.peer);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("account", peer.account);
            user.put("avatar", peer.avatar);
            user.put("nickname", peer.nickname);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.id);
            row.put("body", c.body);
            row.put("created_at", time(c.time));
            row.put("user", user);
            im.add(row);
        }
        List<MsgState.Notice> notices = notices(req);
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("body", notices.isEmpty() ? "" : notices.get(0).body);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("im", im);
        data.put("system", system);
        return Backend.ok(data);
    }

    /** account: the peer; body: the summary of the message just sent to it. */
    static Object lastMsg(Request req) {
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        State.User peer = req.state().user(req.get("account"));
        if (peer == null || peer == req.user)
            return Backend.fail("4004", "用户不存在");
        req.state().msg.lastMessage(req.user, peer, req.get("body"), System.currentTimeMillis() / 1000);
        return Backend.ok(null);
    }

    /** id: a row of the caller's own conversation list. */
    static Object deleteMsg(Request req) {
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        if (!req.state().msg.conversations(req.user).values().removeIf(c -> c.id.equals(req.get("id"))))
            return Backend.fail("4004", "会话不存在");
        return Backend.ok("删除成功", null);
    }

    static Object imUser(Request req) {
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        State.User peer = req.state().user(req.get("account"));
        if (peer == null)
            return Backend.fail("4004", "用户不存在");
        boolean inRoom = false;
        for (State.Room r : req.state().rooms)
            inRoom |= r.members.contains(peer.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", peer.id);
        data.put("sex", peer.sex);
        data.put("nickname", peer.nickname);
        data.put("head_pic", peer.avatar);
        data.put("isRoom", inRoom ? "1" : "0");
        data.put("myname", req.user.nickname);
        return Backend.ok(data);
    }

    static Object systemNotice(Request req) {
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        List<MsgState.Notice> notices = notices(req);
        int page = Math.max(1, req.getInt("page", 1));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * NOTICES_PER_PAGE; i < Math.min(notices.size(), page * NOTICES_PER_PAGE); i++) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("body", notices.get(i).body);
            n.put("created_at", time(notices.get(i).time));
            data.add(n);
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("perPage", String.valueOf(NOTICES_PER_PAGE));
        Map<String, Object> answer = Backend.ok(data);
        answer.put("meta", meta);
        return answer;
    }

    /** Users who follow the caller; is_follow: whether the caller follows them back. */
    static Object fansUsers(Request req) {
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        List<State.User> fans = new ArrayList<>();
        for (State.User u : req.state().users)
            if (u.follows.contains(req.user.id))
                fans.add(u);
        List<Object> data = new ArrayList<>();
        for (State.User u : fans)
            data.add(row(u, req.user.follows.contains(u.id)));
        return Backend.ok(data);
    }

    /** Users the caller follows, in the order followed. */
    static Object followUsers(Request req) {
        if (req.user == null)
            return Backend.fail("4010", "请先登录");
        List<Object> data = new ArrayList<>();
        for (String id : req.user.follows)
            data.add(row(req.state().user(id), true));
        return Backend.ok(data);
    }

    /** A fans / following row. */
    private static Map<String, Object> row(State.User u, boolean followed) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("account", u.account);
        m.put("avatar", u.avatar);
        m.put("nickname", u.nickname);
        m.put("sex", u.sex);
        m.put("remark", u.remark);
        m.put("is_follow", followed ? "1" : "0");
        return m;
    }

    /** The caller's system notices (to them or to everyone), newest first. */
    private static List<MsgState.Notice> notices(Request req) {
        List<MsgState.Notice> out = new ArrayList<>();
        for (MsgState.Notice n : req.state().msg.notices)
            if (n.to == null || n.to.equals(req.user.id))
                out.add(0, n);
        return out;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
