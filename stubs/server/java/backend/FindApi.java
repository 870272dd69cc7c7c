/*
 * Backend replacement: posts ("find"): the hot and following feeds, one user's posts, likes,
 * comments, post detail, delete, publish (photos through user/uploadPhoto, videos through the VOD
 * replacement), the short-video feed, batch follow, and the charts computed from the gifts and
 * rooms in the state. Seed posts and gifts: resources/backend/find.json.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class FindApi {
    static final int PAGE = 15;
    private static int nextId = 1;
    private static int nextPhoto = 1;

    static void register(Backend b) {
        seed(b.state);
        b.route("Record/dynamic", FindApi::feed);
        b.route("record/myRecordList", FindApi::userPosts);
        b.route("Record/likeRecord", FindApi::like);
        b.route("Record/recordInfo", FindApi::info);
        b.route("Record/addComment", FindApi::addComment);
        b.route("Record/delRecordComment", FindApi::delComment);
        b.route("Record/delRecord", FindApi::delPost);
        b.route("record/batchAttention", FindApi::batchFollow);
        b.route("record/releaseNews", FindApi::releaseNews);
        b.route("user/uploadPhoto", FindApi::uploadPhoto);
        b.route("video/uploadVideoToken", FindApi::videoToken);
        b.route("api/v1/vod_upload", FindApi::vodUpload);
        b.route("video/releasevideo", FindApi::releaseVideo);
        b.route("video/videoList", FindApi::videoList);
        b.route("video/videoInfo", FindApi::videoInfo);
        b.route("video/addLike", FindApi::videoLike);
        b.route("video/shareVideo", FindApi::shareVideo);
        b.route("finding/ranklist", FindApi::userRank);
        b.route("chat/roomrank", FindApi::roomRank);
        b.route("api/v1/get_rank_list", FindApi::rankList);
    }

    private static synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---- posts ----

    /** type "1": everyone's posts; "2": the posts of the users the caller follows. Newest first. */
    static Object feed(Request req) {
        if (req.user == null)
            return Backend.old(0, "请先登录", null);
        List<State.Post> all = new ArrayList<>();
        for (State.Post p : req.state().posts)
            if (!req.get("type").equals("2") || req.user.follows.contains(p.user.id))
                all.add(p);
        return page(req, all);
    }

    /** One user's posts (userId), newest first: the personal posts list. */
    static Object userPosts(Request req) {
        if (req.user == null)
            return Backend.old(0, "请先登录", null);
        State.User u = req.state().user(req.get("userId"));
        if (u == null)
            return Backend.old(0, "用户不存在", null);
        List<State.Post> all = new ArrayList<>();
        for (State.Post p : req.state().posts)
            if (p.user == u)
                all.add(p);
        return page(req, all);
    }

    /** The request's page of the posts, newest first, with the number of them all. */
    private static Object page(Request req, List<State.Post> all) {
        all.sort(Comparator.comparingLong((State.Post p) -> p.time).reversed());
        int page = Math.max(1, req.getInt("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++)
            list.add(post(req, all.get(i), false));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("record_count", String.valueOf(all.size()));
        result.put("record_list", list);
        return Backend.old(1, "获取成功", result);
    }

    /** A post as the feed (first three comments, comment_count = the rest) or the detail shows it. */
    private static Map<String, Object> post(Request req, State.Post p, boolean detail) {
        State state = req.state();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("record_id", p.id);
        m.put("user_id", p.user.id);
        m.put("nickname", p.user.nickname);
        m.put("head_pic", p.user.avatar);
        m.put("content", p.content);
        m.put("age", age(p.user));
        m.put("add_time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(p.time)));
        m.put("level", MyApi.badge(state, p.user, false)); // the author's level badge (the rows load it as a picture)
        m.put("sex", p.user.sex);
        m.put("if_like", p.likes.contains(req.user.id) ? "1" : "0");
        m.put("pic_url", p.pics);
        m.put("video_url", p.videoUrl);
        m.put("video_image", p.videoImage);
        m.put("share_image", !p.pics.isEmpty() ? p.pics.get(0) : p.videoImage.isEmpty() ? p.user.avatar : p.videoImage);
        m.put("share_title", p.user.nickname + "的动态");
        m.put("share_content", p.content.replaceAll("\\[face:\\d+]", ""));
        m.put("share_url", state.backend.base + "h5/share?record_id=" + p.id);
        m.put("like_user", likers(state, p.likes));
        List<Object> comments = new ArrayList<>();
        for (State.Comment c : p.comments) {
            if (!detail && comments.size() == 3)
                break;
            State.User u = state.user(c.userId), to = state.user(c.toUserId);
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("id", c.id);
            cm.put("user_id", c.userId);
            cm.put("to_user_id", c.toUserId);
            cm.put("nickname", u == null ? "" : u.nickname);
            cm.put("reply_name", to == null ? "" : to.nickname);
            cm.put("content", c.content);
            comments.add(cm);
        }
        m.put("record_comment", comments);
        if (detail) {
            List<Object> gifts = new ArrayList<>();
            for (State.Gift g : state.gifts)
                if (g.recordId.equals(p.id)) {
                    State.User from = state.user(g.fromId);
                    Map<String, Object> gm = new LinkedHashMap<>();
                    gm.put("nickname", from == null ? "" : from.nickname);
                    gm.put("head_pic", from == null ? "" : from.avatar);
                    gm.put("gift_image", g.image);
                    gm.put("num", String.valueOf(g.num));
                    gifts.add(gm);
                }
            m.put("gift_list", gifts);
        } else {
            m.put("comment_count", p.comments.size() - comments.size());
        }
        return m;
    }

    private static List<Object> likers(State state, List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            State.User u = state.user(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", id);
            m.put("nickname", u == null ? "" : u.nickname);
            out.add(m);
        }
        return out;
    }

    private static String age(State.User u) {
        if (!u.birthday.matches("\\d{4}-.*"))
            return "";
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(u.birthday.substring(0, 4));
        if (u.birthday.length() >= 10 && (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < Integer.parseInt(u.birthday.substring(5, 7) + u.birthday.substring(8, 10)))
            age--;
        return String.valueOf(age);
    }

    private static State.Post findPost(Request req) {
        for (State.Post p : req.state().posts)
            if (p.id.equals(req.get("record_id")))
                return p;
        return null;
    }

    /** Likes the post, or takes the like back; answers the likers now. */
    static Object like(Request req) {
        State.Post p = findPost(req);
        if (req.user == null || p == null)
            return Backend.old(0, req.user == null ? "请先登录" : "动态不存在", null);
        boolean liked = p.likes.remove(req.user.id);
        if (!liked)
            p.likes.add(req.user.id);
        return Backend.old(1, liked ? "已取消点赞" : "点赞成功", likers(req.state(), p.likes));
    }

    static Object info(Request req) {
        State.Post p = findPost(req);
        if (req.user == null || p == null)
            return Backend.old(0, req.user == null ? "请先登录" : "动态不存在", null);
        return Backend.old(1, "获取成功", post(req, p, true));
    }

    /** comment_id/to_user_id "0": a comment on the post; else a reply to that comment's author. */
    static Object addComment(Request req) {
        State.Post p = findPost(req);
        if (req.user == null || p == null)
            return Backend.old(0, req.user == null ? "请先登录" : "动态不存在", null);
        if (req.get("content").trim().isEmpty())
            return Backend.old(0, "请输入评论内容", null);
        State.Comment c = new State.Comment();
        c.id = newId();
        c.userId = req.user.id;
        c.content = req.get("content");
        String to = req.get("to_user_id");
        if (!to.isEmpty() && !to.equals("0")) {
            if (req.state().user(to) == null)
                return Backend.old(0, "回复的用户不存在", null);
            c.toUserId = to;
        }
        p.comments.add(c);
        return Backend.old(1, "评论成功", null);
    }

    /** Only its writer deletes a comment. */
    static Object delComment(Request req) {
        State.Post p = findPost(req);
        if (req.user == null || p == null)
            return Backend.old(0, req.user == null ? "请先登录" : "动态不存在", null);
        for (State.Comment c : p.comments)
            if (c.id.equals(req.get("comment_id"))) {
                if (!c.userId.equals(req.user.id))
                    return Backend.old(0, "只能删除自己的评论", null);
                p.comments.remove(c);
                return Backend.old(1, "删除成功", null);
            }
        return Backend.old(0, "评论不存在", null);
    }

    /** Only its writer deletes a post. */
    static Object delPost(Request req) {
        State.Post p = findPost(req);
        if (req.user == null || p == null)
            return Backend.old(0, req.user == null ? "请先登录" : "动态不存在", null);
        if (!p.user.id.equals(req.user.id))
            return Backend.old(0, "只能删除自己的动态", null);
        req.state().posts.remove(p);
        req.state().gifts.removeIf(g -> g.recordId.equals(p.id));
        return Backend.old(1, "删除成功", null);
    }

    /** member_str: comma-separated user ids to follow. */
    static Object batchFollow(Request req) {
        if (req.user == null)
            return Backend.old(0, "请先登录", null);
        int n = 0;
        for (String id : req.get("member_str").split(","))
            if (req.state().user(id.trim()) != null && !id.trim().equals(req.user.id) && !req.user.follows.contains(req.state().user(id.trim()).id) && req.user.follows.add(req.state().user(id.trim()).id))
                n++;
        return n == 0 ? Backend.old(0, "没有可关注的用户", null) : Backend.old(1, "关注成功", null);
    }

    /** content and/or img_url (comma-joined uploads) or video_id (an upload to the VOD replacement). */
    static Object releaseNews(Request req) {
        if (req.user == null)
            return Backend.old(0, "请先登录", null);
        State.Post p = new State.Post();
        p.user = req.user;
        p.content = req.get("content");
        for (String url : req.get("img_url").split(","))
            if (!url.trim().isEmpty())
                p.pics.add(url.trim());
        State.Video v = video(req.state(), req.get("video_id"));
        if (!req.get("video_id").isEmpty() && v == null)
            return Backend.old(0, "视频不存在", null);
        if (v != null) {
            p.videoUrl = v.url;
            p.videoImage = v.cover;
        }
        if (p.content.trim().isEmpty() && p.pics.isEmpty() && v == null)
            return Backend.old(0, "请输入内容", null);
        p.id = newId();
        req.state().posts.add(p);
        return Backend.old(1, "发布成功", null);
    }

    /** One photo of a post being written: file "image"; answers its URL. */
    static Object uploadPhoto(Request req) {
        Request.Upload image = req.files.get("image");
        if (req.user == null || image == null || image.data.length == 0)
            return Backend.old(0, req.user == null ? "请先登录" : "请选择图片", null);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("img_url", req.state().storeFile(image.fileName, image.data));
        return Backend.old(1, "上传成功", result);
    }

    // ---- short videos and the VOD replacement ----

    /** Upload credentials for the VOD replacement: an opaque session for this user, valid one hour. */
    static Object videoToken(Request req) {
        if (req.user == null)
            return Backend.old(0, "请先登录", null);
        long expires = System.currentTimeMillis() / 1000 + 3600;
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("AccessKeyId", "session-" + req.user.id);
        credentials.put("AccessKeySecret", UUID.randomUUID().toString());
        credentials.put("SecurityToken", UUID.randomUUID().toString());
        credentials.put("Expiration", String.valueOf(expires));
        credentials.put("Expiration_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(expires * 1000)));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Credentials", credentials);
        result.put("RequestId", UUID.randomUUID().toString());
        return Backend.old(1, "获取成功", result);
    }

    /** VOD stand-in: "file" is a video (answers a new video id) or, with "video_id", that video's cover. */
    static Object vodUpload(Request req) {
        Request.Upload file = req.files.get("file");
        if (file == null || file.data.length == 0)
            return Backend.fail("4001", "文件为空");
        String url = req.state().storeFile(file.fileName, file.data);
        State.Video v = video(req.state(), req.get("video_id"));
        if (v != null)
            v.cover = url;
        else {
            v = new State.Video();
            v.id = "v" + newId();
            v.url = url;
            req.state().videos.add(v);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("video_id", v.id);
        data.put("url", url);
        return Backend.ok(data);
    }

    private static State.Video video(State state, String id) {
        for (State.Video v : state.videos)
            if (v.id.equals(id))
                return v;
        return null;
    }

    static Object releaseVideo(Request req) {
        State.Video v = video(req.state(), req.get("video_id"));
        if (req.user == null || v == null)
            return Backend.old(0, req.user == null ? "请先登录" : "请上传视频", null);
        v.user = req.user;
        v.content = req.get("content");
        v.published = true;
        v.time = System.currentTimeMillis();
        return Backend.old(1, "发布成功", null);
    }

    private static Map<String, Object> videoItem(Request req, State.Video v) {
        String room = "0";
        for (State.Room r : req.state().rooms)
            if (r.owner == v.user)
                room = r.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("user_id", v.user.id);
        m.put("room_id", room);
        m.put("nickname", v.user.nickname);
        m.put("head_pic", v.user.avatar);
        m.put("perfect_number", v.user.account);
        m.put("content", v.content);
        m.put("video", v.url);
        m.put("like_count", String.valueOf(v.likes.size()));
        m.put("is_like", req.user != null && v.likes.contains(req.user.id) ? 1 : 0);
        m.put("is_follow", req.user != null && req.user.follows.contains(v.user.id) ? 1 : 0);
        return m;
    }

    /** Published videos, newest first, ten a page. */
    static Object videoList(Request req) {
        List<State.Video> all = new ArrayList<>();
        for (State.Video v : req.state().videos)
            if (v.published)
                all.add(v);
        all.sort(Comparator.comparingLong((State.Video v) -> v.time).reversed());
        int page = Math.max(1, req.getInt("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++)
            list.add(videoItem(req, all.get(i)));
        Map<String, Object> videoList = new LinkedHashMap<>();
        videoList.put("list", list);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("video_list", videoList);
        return Backend.old(1, "获取成功", result);
    }

    static Object videoInfo(Request req) {
        State.Video v = video(req.state(), req.get("video_id"));
        if (v == null || !v.published)
            return Backend.old(0, "视频不存在", null);
        return Backend.old(1, "获取成功", videoItem(req, v));
    }

    /** Likes the video or takes the like back; answers the count. */
    static Object videoLike(Request req) {
        State.Video v = video(req.state(), req.get("video_id"));
        if (req.user == null || v == null)
            return Backend.old(0, req.user == null ? "请先登录" : "视频不存在", null);
        boolean liked = v.likes.remove(req.user.id);
        if (!liked)
            v.likes.add(req.user.id);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", String.valueOf(v.likes.size()));
        return Backend.old(1, liked ? "已取消点赞" : "点赞成功", result);
    }

    static Object shareVideo(Request req) {
        State.Video v = video(req.state(), req.get("video_id"));
        if (v == null || !v.published)
            return Backend.old(0, "视频不存在", null);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("title", v.user.nickname + "的视频");
        result.put("content", v.content.replaceAll("\\[face:\\d+]", ""));
        result.put("image", v.cover);
        result.put("url", req.state().backend.base + "h5/share?video_id=" + v.id);
        return Backend.old(1, "获取成功", result);
    }

    // ---- charts ----

    /** Start of the period: "day", "week" (from Monday), "month", or 0 for all time. */
    private static long since(String period) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (period.equals("week")) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (period.equals("month"))
            c.set(Calendar.DAY_OF_MONTH, 1);
        else if (!period.equals("day"))
            return 0;
        return c.getTimeInMillis();
    }

    /** Totals per sender ("from"), receiver ("to") or room ("room") since the time, largest first. */
    private static List<Map.Entry<String, Long>> totals(State state, String by, long since) {
        Map<String, Long> sum = new LinkedHashMap<>();
        for (State.Gift g : state.gifts) {
            String key = by.equals("from") ? g.fromId : by.equals("to") ? g.toId : g.roomId;
            if (g.time >= since && key != null && !key.isEmpty() && (by.equals("room") ? state.room(key) != null : state.user(key) != null))
                sum.merge(key, g.value, Long::sum);
        }
        List<Map.Entry<String, Long>> out = new ArrayList<>(sum.entrySet());
        out.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        return out.subList(0, Math.min(out.size(), 50));
    }

    /** classtype "1" 明星榜 (gifts received), "2" 富豪榜 (gifts sent); type "1" day, "2" week, "3" total. */
    static Object userRank(Request req) {
        String by = req.get("classtype").equals("2") ? "from" : "to";
        String period = req.get("type").equals("1") ? "day" : req.get("type").equals("2") ? "week" : "";
        List<Object> result = new ArrayList<>();
        for (Map.Entry<String, Long> e : totals(req.state(), by, since(period))) {
            State.User u = req.state().user(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("nickname", u.nickname);
            m.put("head_pic", u.avatar);
            m.put("icon", MyApi.badge(req.state(), u, by.equals("from")));
            m.put("total_money", String.valueOf(e.getValue()));
            m.put("rank", String.valueOf(result.size() + 1));
            m.put("perfect_number", u.account);
            result.add(m);
        }
        return Backend.old(1, "获取成功", result);
    }

    /** Rooms by the gifts sent in them; type "1" day, "2" week, "3" total. */
    static Object roomRank(Request req) {
        String period = req.get("type").equals("1") ? "day" : req.get("type").equals("2") ? "week" : "";
        List<Object> result = new ArrayList<>();
        for (Map.Entry<String, Long> e : totals(req.state(), "room", since(period))) {
            State.Room r = req.state().room(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            m.put("room_name", r.name);
            m.put("room_img", r.icon);
            m.put("icon", MyApi.badge(req.state(), r.owner, false));
            m.put("rank_money", String.valueOf(e.getValue()));
            m.put("rank_num", String.valueOf(result.size() + 1));
            m.put("chat_number", String.valueOf(r.members.size()));
            result.add(m);
        }
        return Backend.old(1, "获取成功", result);
    }

    /** type "1" 贡献榜 (sent), "2" 魅力榜 (received), "3" 房间榜; time_type "2" day, "3" week, "4" month, "5" total. */
    static Object rankList(Request req) {
        String type = req.get("type"), t = req.get("time_type");
        if (!type.matches("[123]") || !t.matches("[2345]"))
            return Backend.fail("4001", "参数错误");
        String period = t.equals("2") ? "day" : t.equals("3") ? "week" : t.equals("4") ? "month" : "";
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Long> e : totals(req.state(), type.equals("1") ? "from" : type.equals("2") ? "to" : "room", since(period))) {
            State.Room r = type.equals("3") ? req.state().room(e.getKey()) : null;
            State.User u = r != null ? r.owner : req.state().user(e.getKey());
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", u.id);
            user.put("avatar", u.avatar);
            user.put("nickname", u.nickname);
            user.put("level_icon", MyApi.badge(req.state(), u, false));
            user.put("account", u.account);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("value", String.valueOf(e.getValue()));
            m.put("user", user);
            if (r != null) {
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("room_id", r.id);
                room.put("icon", r.icon);
                room.put("room_name", r.name);
                room.put("room_number", r.number);
                m.put("room", room);
            }
            data.add(m);
        }
        return Backend.ok(data);
    }

    // ---- seed ----

    /** Posts, short videos and gifts of the seeded users (looked up by nickname). */
    private static void seed(State state) {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                FindApi.class.getResourceAsStream("/backend/find.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        List<State.Post> posts = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            State.Video v = new State.Video();
            v.id = "v" + newId();
            v.user = byName(state, o.get("user").getAsString());
            v.content = o.get("content").getAsString();
            v.url = state.storeFile("seed" + v.id + ".mp4", ("placeholder video " + v.id).getBytes(StandardCharsets.UTF_8));
            v.cover = state.storeFile("seed" + v.id + ".png", png(nextPhoto++));
            v.published = o.get("published").getAsBoolean();
            v.time = now - o.get("minutes_ago").getAsLong() * 60000;
            state.videos.add(v);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            State.Post p = addPost(state, byName(state, o.get("user").getAsString()), o.get("content").getAsString(), o.get("pics").getAsInt());
            p.time = now - o.get("minutes_ago").getAsLong() * 60000;
            if (o.has("video")) {
                State.Video v = state.videos.get(o.get("video").getAsInt());
                p.videoUrl = v.url;
                p.videoImage = v.cover;
            }
            for (JsonElement liker : o.getAsJsonArray("likes"))
                p.likes.add(byName(state, liker.getAsString()).id);
            for (JsonElement ce : o.getAsJsonArray("comments")) {
                JsonObject co = ce.getAsJsonObject();
                State.Comment c = new State.Comment();
                c.id = newId();
                c.userId = byName(state, co.get("user").getAsString()).id;
                c.toUserId = co.has("to") ? byName(state, co.get("to").getAsString()).id : "0";
                c.content = co.get("content").getAsString();
                p.comments.add(c);
            }
            posts.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            JsonObject o = e.getAsJsonObject();
            State.Gift g = new State.Gift();
            g.fromId = byName(state, o.get("from").getAsString()).id;
            g.toId = byName(state, o.get("to").getAsString()).id;
            for (State.Room r : state.rooms)
                if (r.name.equals(o.get("room").getAsString()))
                    g.roomId = r.id;
            if (o.has("post"))
                g.recordId = posts.get(o.get("post").getAsInt()).id;
            g.name = o.get("name").getAsString();
            g.num = o.get("num").getAsInt();
            g.value = o.get("price").getAsLong() * g.num;
            g.time = now - o.get("days_ago").getAsLong() * 86400000L;
            state.gifts.add(g);
        }
    }

    /** A post by the user now, with that many placeholder photos (what another client would publish). */
    public static State.Post addPost(State state, State.User user, String content, int pics) {
        State.Post p = new State.Post();
        p.id = newId();
        p.user = user;
        p.content = content;
        for (int i = 0; i < pics; i++)
            p.pics.add(state.storeFile("photo" + p.id + "_" + i + ".png", png(nextPhoto++)));
        state.posts.add(p);
        return p;
    }

    private static State.User byName(State state, String nickname) {
        for (State.User u : state.users)
            if (u.nickname.equals(nickname))
                return u;
        throw new IllegalStateException("find.json names an unknown user: " + nickname);
    }

    /** A plain coloured 240×240 PNG (placeholder photo n). */
    static byte[] png(int n) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((n * 0.13f) % 1f, 0.45f, 0.9f));
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
        return out.toByteArray();
    }
}
