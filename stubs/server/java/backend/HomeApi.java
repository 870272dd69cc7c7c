/*
 * Backend replacement: the home tab — banners, category tabs and room lists (index, more_room, room_category),
 * search with each user's search history, user pages with follow / block / report, albums, and the
 * chat square (its messages, ticker and pinned gift); the older screens' category room list, new
 * people page and public chat (the square's messages). Seed data: resources/backend/home.json.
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class HomeApi {
    private static JsonObject seed;
    /** The banners: image URL and H5 link. */
    private static final List<String[]> banners = new ArrayList<>();

    static void register(Backend b) {
        seed = new JsonParser().parse(new InputStreamReader(
                HomeApi.class.getResourceAsStream("/backend/home.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            banners.add(new String[]{b.state.storeFile("banner.png", png(Color.decode(o.get("color").getAsString()))),
                    b.base + "h5/" + o.get("page").getAsString()});
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            State.User owner = b.state.newUser();
            owner.nickname = r.get("owner").getAsString();
            owner.sex = r.get("sex").getAsString();
            b.state.newRoom(owner, r.get("name").getAsString(), r.get("category").getAsString());
        }
        b.route("api/v1/index", HomeApi::index);
        b.route("api/v1/more_room", HomeApi::moreRoom);
        b.route("api/v1/room_category", req -> Backend.ok(categories(req.state()))); // the create screen's grid
        b.route("api/v1/message/home_list", HomeApi::homeList);
        b.route("api/v1/message/list", HomeApi::messageList);
        b.route("api/v1/message/create", HomeApi::messageCreate);
        b.route("api/v1/home/search_list", HomeApi::searchList);
        b.route("api/v1/search", HomeApi::search);
        b.route("api/v1/home/search_log_delete", HomeApi::searchLogDelete);
        b.route("api/v1/view_user_page", HomeApi::viewUserPage);
        b.route("api/v1/follow", HomeApi::follow);
        b.route("api/v1/black", HomeApi::black);
        b.route("api/v1/upload_user_album", HomeApi::uploadAlbum);
        b.route("api/v1/delete_album", HomeApi::deleteAlbum);
        b.route("api/v1/report_type", HomeApi::reportType);
        b.route("api/v1/report", HomeApi::report);
        b.route("chat/roomList", HomeApi::roomList);
        b.route("index/newpersion", HomeApi::newPersons);
        b.route("index/publicchat", HomeApi::publicChat);
        b.route("index/addpublicchat", HomeApi::addPublicChat);
    }

    /**
     * Pins a gift to the chat square (the banner on top of it) and tells every connected app over
     * MQTT (square_stick on the common topic). For the gift sending that deserves it.
     */
    public static void stick(State state, State.User seller, State.User user, String giftName, String giftIcon, String num) {
        State.SquareStick s = new State.SquareStick();
        s.seller = seller;
        s.user = user;
        s.giftName = giftName;
        s.giftIcon = giftIcon;
        s.num = num;
        state.squareStick = s;
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("message", stickInfo(s));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", message);
        state.backend.publish(state.seed.get("mqtt_topic").getAsString(), "square_stick", data);
    }

    private static Object needLogin() {
        return Backend.fail("4010", "请先登录");
    }

    /** cate_id "-1": tabs and banners, with the rooms of every category; else that category's rooms. */
    static Object index(Request req) {
        String cate = req.get("cate_id");
        List<State.Room> rooms = rooms(req.state(), cate);
        if (rooms == null)
            return Backend.fail("4020", "分类不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chat_cate", categories(req.state()));
        List<Object> ads = new ArrayList<>();
        for (String[] banner : banners) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("ad_img", banner[0]);
            ad.put("ad_link", banner[1]);
            ads.add(ad);
        }
        data.put("ad_list", ads);
        // the three fullest rooms in the grid on top, the others as cards below
        List<Object> top = new ArrayList<>(), hall = new ArrayList<>();
        for (State.Room r : rooms) {
            if (top.size() < 3) {
                top.add(roomItem(req.state(), r));
            } else {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("room_id", r.id);
                m.put("member_count", String.valueOf(r.members.size()));
                Map<String, Object> owner = new LinkedHashMap<>();
                owner.put("id", r.owner.id);
                owner.put("avatar", r.owner.avatar);
                owner.put("nickname", r.owner.nickname);
                owner.put("sex", r.owner.sex);
                m.put("owner", owner);
                hall.add(m);
            }
        }
        data.put("room_list", top);
        data.put("hall_room", hall);
        return Backend.ok(data);
    }

    static Object moreRoom(Request req) {
        List<State.Room> rooms = rooms(req.state(), req.get("cate_id"));
        if (rooms == null)
            return Backend.fail("4020", "分类不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chat_cate", categories(req.state()));
        List<Object> list = new ArrayList<>();
        for (State.Room r : rooms)
            list.add(roomItem(req.state(), r));
        data.put("room_list", list);
        return Backend.ok(data);
    }

    /** The older category screen: a page of the category's rooms (fullest first) and the first banner. */
    static Object roomList(Request req) {
        List<State.Room> rooms = rooms(req.state(), req.get("cat_id"));
        if (rooms == null)
            return Backend.old(0, "分类不存在", null);
        int size = seed.get("room_page_size").getAsInt(), page = Math.max(1, req.getInt("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rooms.size(), page * size); i++) {
            State.Room r = rooms.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            m.put("name", r.name);
            m.put("icon", r.icon);
            m.put("color", "");
            m.put("type_name", req.state().category(r.categoryId) == null ? "" : req.state().category(r.categoryId).name);
            m.put("roomNum", r.number);
            m.put("memberCount", String.valueOf(r.members.size()));
            list.add(m);
        }
        Map<String, Object> roomList = new LinkedHashMap<>();
        roomList.put("page_size", String.valueOf(size));
        roomList.put("list", list);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("ad_code", banners.get(0)[0]);
        ad.put("ad_link", banners.get(0)[1]);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("room_list", roomList);
        result.put("ad_image", ad);
        return Backend.old(1, "获取成功", result);
    }

    /** The new people page: users with a finished profile, newest first, fifty a page. */
    static Object newPersons(Request req) {
        if (req.user == null)
            return Backend.old(0, "请先登录", null);
        List<State.User> users = new ArrayList<>();
        for (int i = req.state().users.size() - 1; i >= 0; i--)
            if (req.state().users.get(i).setInfo().equals("1"))
                users.add(req.state().users.get(i));
        int page = Math.max(1, req.getInt("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * 50; i < Math.min(users.size(), page * 50); i++) {
            State.User u = users.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("nickname", u.nickname);
            m.put("head_pic", u.avatar);
            m.put("icon", "");
            m.put("sex", u.sex);
            m.put("reg_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.created)));
            m.put("perfect_number", u.account);
            list.add(m);
        }
        return Backend.old(1, "获取成功", list);
    }

    /** The rooms of the category ("-1": all), fullest first; null for an unknown category. */
    private static List<State.Room> rooms(State state, String cate) {
        if (!cate.equals("-1") && state.category(cate) == null)
            return null;
        List<State.Room> rooms = new ArrayList<>();
        for (State.Room r : state.rooms)
            if (cate.equals("-1") || r.categoryId.equals(cate))
                rooms.add(r);
        rooms.sort((a, b) -> b.members.size() - a.members.size());
        return rooms;
    }

    private static List<Object> categories(State state) {
        List<Object> list = new ArrayList<>();
        for (State.Category c : state.categories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("name", c.name);
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> roomItem(State state, State.Room r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_id", r.id);
        m.put("room_name", r.name);
        m.put("icon", r.icon);
        m.put("member_count", String.valueOf(r.members.size()));
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("name", state.category(r.categoryId) == null ? "" : state.category(r.categoryId).name);
        m.put("category", category);
        return m;
    }

    /** The home ticker: the newest square messages first. */
    static Object homeList(Request req) {
        List<Object> list = new ArrayList<>();
        List<State.SquareMessage> square = req.state().square;
        for (int i = square.size() - 1; i >= 0 && list.size() < 20; i--) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("text", square.get(i).text);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("avatar", square.get(i).user.avatar);
            user.put("sex", square.get(i).user.sex.matches("\\d+") ? Integer.parseInt(square.get(i).user.sex) : 0);
            m.put("user", user);
            list.add(m);
        }
        return Backend.ok(list);
    }

    /** A page of square messages older than dating_id ("0": the newest), newest first; the next cursor. */
    static Object messageList(Request req) {
        if (req.user == null)
            return needLogin();
        String cursor = req.get("dating_id");
        int before = cursor.equals("0") ? Integer.MAX_VALUE : req.getInt("dating_id", 0);
        int size = seed.get("square_page_size").getAsInt();
        List<Object> page = new ArrayList<>();
        List<State.SquareMessage> square = req.state().square;
        for (int i = square.size() - 1; i >= 0 && page.size() < size; i--) {
            State.SquareMessage m = square.get(i);
            if (Integer.parseInt(m.id) >= before)
                continue;
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("id", m.id);
            msg.put("text", m.text);
            msg.put("time", m.time);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", m.user.id);
            user.put("user_id", m.user.id);
            user.put("nickname", m.user.nickname);
            user.put("avatar", m.user.avatar);
            user.put("sex", m.user.sex);
            user.put("level_icon", MyApi.badge(req.state(), m.user, false));
            msg.put("user", user);
            page.add(msg);
            cursor = m.id;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channel_name", seed.get("square_channel").getAsString());
        data.put("token_rtm", UUID.randomUUID().toString().replace("-", ""));
        data.put("dating_id", cursor);
        data.put("datinglist", page);
        data.put("stick_info", req.state().squareStick == null ? null : stickInfo(req.state().squareStick));
        return Backend.ok(data);
    }

    private static Map<String, Object> stickInfo(State.SquareStick s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("seller", stickUser(s.seller));
        m.put("user", stickUser(s.user));
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("icon", s.giftIcon);
        gift.put("name", s.giftName);
        gift.put("num", s.num);
        m.put("gift", gift);
        return m;
    }

    private static Map<String, Object> stickUser(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.id);
        m.put("avatar", u.avatar);
        m.put("nickname", u.nickname);
        return m;
    }

    static Object messageCreate(Request req) {
        if (req.user == null)
            return needLogin();
        String[] refused = refusal(req);
        if (refused != null)
            return Backend.fail(refused[0], refused[1]);
        addSquare(req, req.get("room_id"));
        return Backend.ok("发送成功", null);
    }

    /** Why the request's text cannot go on the square (code and words), or null. */
    private static String[] refusal(Request req) {
        String text = req.get("text").trim();
        if (text.isEmpty())
            return new String[]{"4030", "你还没有输入消息"};
        if (text.length() > 18)
            return new String[]{"4031", "最多只能发送18个字"};
        return null;
    }

    /** Puts the request's text on the square as the caller's message. */
    private static State.SquareMessage addSquare(Request req, String roomId) {
        State.SquareMessage m = new State.SquareMessage();
        m.id = String.valueOf(req.state().nextHomeId++);
        m.user = req.user;
        m.text = req.get("text").trim();
        m.roomId = roomId;
        m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        req.state().square.add(m);
        return m;
    }

    /**
     * The public chat screen: a page of the square's messages (page 1 the newest), oldest first
     * within the page; its own RTM channel and the topic tags.
     */
    static Object publicChat(Request req) {
        if (req.user == null)
            return Backend.old(0, "请先登录", null);
        int size = seed.get("square_page_size").getAsInt();
        List<State.SquareMessage> square = req.state().square;
        int end = square.size() - (Math.max(1, req.getInt("page", 1)) - 1) * size;
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, end - size); i < end; i++) {
            State.SquareMessage s = square.get(i);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("user_id", s.user.id);
            user.put("nickname", s.user.nickname);
            user.put("head_pic", s.user.avatar);
            user.put("sex", s.user.sex);
            user.put("level_img", MyApi.badge(req.state(), s.user, false));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("istop", s.istop);
            m.put("text", s.text);
            m.put("add_time", s.time);
            m.put("topic", s.topics);
            m.put("user", user);
            list.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token_rtm", UUID.randomUUID().toString().replace("-", ""));
        result.put("channel_name", seed.get("public_chat_channel").getAsString());
        result.put("tag", seed.getAsJsonArray("public_chat_tags"));
        result.put("list", list);
        return Backend.old(1, "获取成功", result);
    }

    /** A message from the public chat screen: on the square, with its pin flag and topics (comma-joined). */
    static Object addPublicChat(Request req) {
        if (req.user == null)
            return Backend.old(0, "请先登录", null);
        String[] refused = refusal(req);
        if (refused != null)
            return Backend.old(0, refused[1], null);
        State.SquareMessage m = addSquare(req, "publicchat");
        m.istop = req.get("istop").equals("1") ? "1" : "0";
        for (String t : req.get("topic").split(","))
            if (!t.trim().isEmpty())
                m.topics.add(t.trim());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("add_time", m.time);
        return Backend.old(1, "发送成功", result);
    }

    /** The user's own search words, newest first, then the hot words. */
    static Object searchList(Request req) {
        if (req.user == null)
            return needLogin();
        List<String> words = new ArrayList<>(log(req));
        for (JsonElement e : seed.getAsJsonArray("hot_search"))
            if (!words.contains(e.getAsString()))
                words.add(e.getAsString());
        return Backend.ok(words);
    }

    private static List<String> log(Request req) {
        return req.state().searchLogs.computeIfAbsent(req.user.id, k -> new ArrayList<>());
    }

    /** Rooms by name, number or id; users by nickname or account. The word goes into the user's history. */
    static Object search(Request req) {
        if (req.user == null)
            return needLogin();
        String word = req.get("search").trim();
        if (word.isEmpty())
            return Backend.fail("4032", "请输入要搜索的内容");
        List<String> log = log(req);
        log.remove(word);
        log.add(0, word);
        List<Object> rooms = new ArrayList<>(), users = new ArrayList<>();
        for (State.Room r : req.state().rooms) {
            if (r.name.contains(word) || r.number.equals(word) || r.id.equals(word)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("room_id", r.id);
                m.put("room_name", r.name);
                m.put("room_number", r.number);
                m.put("icon", r.icon);
                m.put("free_mic", r.freeMic ? "1" : "0");
                rooms.add(m);
            }
        }
        for (State.User u : req.state().users) {
            if ((!u.nickname.isEmpty() && u.nickname.contains(word)) || u.account.equals(word)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", u.id);
                m.put("account", u.account);
                m.put("avatar", u.avatar);
                m.put("nickname", u.nickname);
                m.put("sex", u.sex);
                m.put("level_icon", MyApi.badge(req.state(), u, false));
                users.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rooms", rooms);
        data.put("users", users);
        return Backend.ok(data);
    }

    static Object searchLogDelete(Request req) {
        if (req.user == null)
            return needLogin();
        log(req).clear();
        return Backend.ok("删除成功", null);
    }

    static Object viewUserPage(Request req) {
        if (req.user == null)
            return needLogin();
        State.User u = req.state().user(req.get("view_user_id"));
        if (u == null)
            return Backend.fail("4040", "用户不存在");
        Map<String, Object> info = LoginApi.userInfo(u);
        info.put("is_follow", req.user.follows.contains(u.id) ? "1" : "0");
        Map<String, Object> room = null;
        for (State.Room r : req.state().rooms) {
            if (r.members.contains(u.id)) {
                room = new LinkedHashMap<>();
                room.put("room_id", r.id);
                room.put("room_name", r.name);
            }
        }
        List<Object> album = new ArrayList<>();
        for (State.Photo p : u.album) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("pic", p.pic);
            album.add(m);
        }
        // the gift wall: gifts the user received, by gift
        Map<String, Map<String, Object>> wall = new LinkedHashMap<>();
        for (State.Gift g : req.state().gifts) {
            if (!g.toId.equals(u.id))
                continue;
            Map<String, Object> m = wall.computeIfAbsent(g.name, k -> new LinkedHashMap<>());
            m.put("gift_name", g.name);
            m.put("gift_icon", g.image);
            m.put("number", String.valueOf(Integer.parseInt((String) m.getOrDefault("number", "0")) + g.num));
        }
        List<Object> gifts = new ArrayList<>(wall.values());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_info", info);
        data.put("current_room", room);
        data.put("album_list", album);
        data.put("gift_wall", gifts);
        return Backend.ok(data);
    }

    /** Follows the user, or unfollows one already followed. */
    static Object follow(Request req) {
        if (req.user == null)
            return needLogin();
        State.User u = req.state().user(req.get("follow_user_id"));
        if (u == null)
            return Backend.fail("4040", "用户不存在");
        if (u == req.user)
            return Backend.fail("4041", "不能关注自己");
        if (req.user.follows.remove(u.id))
            return Backend.ok("已取消关注", null);
        req.user.follows.add(u.id);
        return Backend.ok("关注成功", null);
    }

    static Object black(Request req) {
        if (req.user == null)
            return needLogin();
        State.User u = req.state().user(req.get("seller_id"));
        if (u == null)
            return Backend.fail("4040", "用户不存在");
        if (u == req.user)
            return Backend.fail("4042", "不能拉黑自己");
        if (!req.user.blacklist.contains(u.id))
            req.user.blacklist.add(u.id);
        return Backend.ok("已加入黑名单", null);
    }

    static Object uploadAlbum(Request req) {
        if (req.user == null)
            return needLogin();
        Request.Upload file = req.files.get("resource_1");
        if (file == null || file.data.length == 0)
            return Backend.fail("4050", "请选择图片");
        State.Photo p = new State.Photo();
        p.id = String.valueOf(req.state().nextHomeId++);
        p.pic = req.state().storeFile(file.fileName, file.data);
        req.user.album.add(p);
        return Backend.ok("上传成功", null);
    }

    static Object deleteAlbum(Request req) {
        if (req.user == null)
            return needLogin();
        for (State.Photo p : req.user.album) {
            if (p.id.equals(req.get("id"))) {
                req.user.album.remove(p);
                return Backend.ok("删除成功", null);
            }
        }
        return Backend.fail("4051", "相片不存在");
    }

    /** The reasons, numbered from 1. */
    static Object reportType(Request req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("report_types")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(list.size() + 1));
            m.put("content", e.getAsString());
            list.add(m);
        }
        return Backend.ok(list);
    }

    static Object report(Request req) {
        if (req.user == null)
            return needLogin();
        if (req.state().user(req.get("user_id")) == null)
            return Backend.fail("4040", "用户不存在");
        int type = req.getInt("type", 0);
        if (type < 1 || type > seed.getAsJsonArray("report_types").size())
            return Backend.fail("4060", "请选择举报原因");
        State.Report r = new State.Report();
        r.from = req.user;
        r.userId = req.get("user_id");
        r.type = req.get("type");
        r.content = req.get("content");
        for (Request.Upload u : req.uploads)
            if (u.name.equals("images"))
                r.images.add(req.state().storeFile(u.fileName, u.data));
        req.state().reports.add(r);
        return Backend.ok("举报成功，我们会尽快处理", null);
    }

    /** The stored placeholder pictures (gifts, level badges, lottery entries) by name. */
    private static final Map<String, String> pictures = new java.util.concurrent.ConcurrentHashMap<>();

    /** The URL of a plain placeholder picture of that name, in the n-th of a run of distinct colours; stored on first use. */
    static String picture(String name, int n) {
        return pictures.computeIfAbsent(name, k -> Backend.start().state.storeFile(k + ".png", png(Color.getHSBColor(n * 0.618f % 1, 0.6f, 0.9f))));
    }

    /** A plain banner picture in one colour. */
    static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 750; x++)
            for (int y = 0; y < 300; y++)
                img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
