/*
 * Backend replacement: the server's state (users and their tokens, uploaded files, …) and the seed
 * data it starts from (resources/backend/seed.json).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class State {
    /** A user, with the fields the app's LoginInfo.UserInfoBean reads. */
    public static final class User {
        public String id, account, token, phone = "", nickname = "", avatar = "", sex = "", birthday = "";
        public String remark = "", city = "", name = "";
        public String qq_openid = "", wx_openid = "";
        public long diamond_money, wages_money;
        public int level = 1, rich_level = 1;
        public String is_real = "0";
        public String app_key = UUID.randomUUID().toString().replace("-", "");
        public String user_sig = UUID.randomUUID().toString();
        // settings: real-name check (name and ID number once a check passed), password hash
        public String real_name = "", id_card_number = "", verify_biz_id = "", password = "";
        // home: whom the user follows and blocks (user ids), the album
        public final List<String> follows = new ArrayList<>();
        public final List<String> blacklist = new ArrayList<>();
        public final List<Photo> album = new ArrayList<>();
        // Me tab, wallet and shop: the flags that show give/agent transfer, the daily
        // sign-in, points, wealth and charm experience besides gifts (MyApi.exp), wallet records,
        // backpacks (follows: the home area's)
        public String is_give = "1", is_recharge = "0";
        public String signDay = "";
        public int signCount;
        public long integral, spent, charm;
        public final List<Record> records = new ArrayList<>();
        public final List<BagItem> bag = new ArrayList<>();
        public final Map<String, Integer> bagGifts = new java.util.LinkedHashMap<>();
        // voice room part 2: a robot put on a mic, the lottery energy, the day the room red packet was taken
        public boolean robot;
        public int energy;
        public String redDay = "";
        /** When the user signed up (the new people page, newest first). */
        public long created = System.currentTimeMillis();

        /** "1" once nickname and sex are set. */
        public String setInfo() {
            return nickname.isEmpty() || sex.isEmpty() ? "0" : "1";
        }
    }

    /** A room category (home tabs). */
    public static final class Category {
        public String id, name, icon = "", type = "1";
    }

    /** A voice room: its profile, who is in it, and its mic seats. */
    public static final class Room {
        public String id, number, name, icon = "", notice = "", back_image = "", password = "";
        public String categoryId;
        public User owner;
        /** Users in the room now, by id, in the order they came in. */
        public final List<String> members = new ArrayList<>();
        /** Seat 0 is the host's; 1..8 the guests'. Each holds a user id or null. */
        public final String[] seats = new String[9];
        public final boolean[] lockedSeats = new boolean[9];
        public final List<String> admins = new ArrayList<>();
        public final List<String> muted = new ArrayList<>();
        public final List<String> blacklist = new ArrayList<>();
        public final List<String> followers = new ArrayList<>();
        public boolean freeMic = true;
        /** Voice room part 1: users kicked out (out_list; they cannot come back). */
        public final List<String> kicked = new ArrayList<>();
        /**
         * Voice room part 2: seat charm counts the room's gifts since charmSince (clear_charm); the
         * mini-games the room has and each seated user's round; singers' scores by "judge>singer".
         */
        public long charmSince;
        public boolean dragon, billiard;
        public final Map<String, Game> dragons = new HashMap<>(), billiards = new HashMap<>();
        public final Map<String, String> scores = new HashMap<>();
        public long createdAt = System.currentTimeMillis();
        /** The entrance auto-reply (the older room text editor's third kind). */
        public String reply = "";
    }

    /** Voice room part 2: a dragon-ball / billiards round: "1" drawn (only its player sees it), "2" shown to all. */
    public static final class Game {
        public String id, status = "0", number = "";
    }

    /** Voice room part 2: a lottery (doll machine) prize: gift, count, machine type. */
    public static final class Win {
        public String userId, giftId, type;
        public int num;
        public long time = System.currentTimeMillis();
    }

    // home: an album photo, a chat square message, its pinned gift, a report
    public static final class Photo {
        public String id, pic;
    }

    public static final class SquareMessage {
        public String id, text, time, roomId;
        public User user;
        /** Sent from the public chat screen: pinned as danmaku ("1") and its topic tags. */
        public String istop = "0";
        public final List<String> topics = new ArrayList<>();
    }

    public static final class SquareStick {
        public User seller, user;
        public String giftName, giftIcon, num;
    }

    public static final class Report {
        public User from;
        public String userId, type, content;
        public final List<String> images = new ArrayList<>();
    }

    /** Web pages: an order a page's pay button made (the H5 game); "pending" until paid. */
    public static final class PageOrder {
        public String id, payMethod, amount, status = "pending";
    }
    // Me tab, wallet and shop --------------------------------------------------------------------
    /** A wallet line: what changed the user's diamonds and/or income (signed), and why. */
    public static final class Record {
        /** recharge, gift, give, buy, exchange, agent, income, withdraw, lottery */
        public String kind, remark, icon = "", account = "";
        public long diamonds, wages;
        /** withdrawals: "0" waiting, "1" paid out, "2" refused */
        public String status = "";
        public long time = System.currentTimeMillis();
    }

    /** A decoration in a user's backpack, until it expires. */
    public static final class BagItem {
        public String goodsId;
        public long expires;
        public boolean used;
    }

    /** A diamond recharge order and how it is paid. */
    public static final class Order {
        public String id, sn, method;
        public User user;
        public String money;
        public long diamonds;
        public boolean paid;
    }

    /** A decoration one user gave another. */
    public static final class ShopGift {
        public User from, to;
        public String goodsId;
        public long time = System.currentTimeMillis();
    }

    public final List<Order> orders = new ArrayList<>();
    public final List<ShopGift> shopGifts = new ArrayList<>();
    // ----------------------------------------------------------------------------------------------

    // Posts, short videos and gifts: -------------------------------------------------------------
    /** A post (动态): text with [face:N] codes, photos or one video, likes and comments. */
    public static final class Post {
        public String id, content = "", videoUrl = "", videoImage = "";
        public User user;
        public final List<String> pics = new ArrayList<>();
        /** Liker ids, in the order they liked. */
        public final List<String> likes = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public long time = System.currentTimeMillis();
    }

    /** A comment on a post; toUserId "0" for a top-level one. */
    public static final class Comment {
        public String id, userId, toUserId = "0", content;
    }

    /** A video uploaded to the VOD replacement; published = in the short-video feed. */
    public static final class Video {
        public String id, url, cover = "", content = "";
        public User user;
        public boolean published;
        public final List<String> likes = new ArrayList<>();
        public long time = System.currentTimeMillis();
    }

    /** A gift sent: from → to, in a room and/or on a post; value = price × num (diamonds). */
    public static final class Gift {
        public String fromId, toId, roomId = "", recordId = "", name = "", image = "";
        public int num = 1;
        public long value, time = System.currentTimeMillis();
        /** Voice room part 2: given from the backpack (no diamonds were spent on it). */
        public boolean bag;
    }

    public final List<Post> posts = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    public final List<Gift> gifts = new ArrayList<>();
    /** Voice room part 2: lottery prizes won, oldest first. */
    public final List<Win> wins = new ArrayList<>();
    // ----------------------------------------------------------------------------------------------

    public final Backend backend;
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Room> rooms = new ArrayList<>();
    /** settings: feedback sent (user id, text). */
    public final List<String[]> feedback = new ArrayList<>();
    /** Web pages: the orders made from pages. */
    public final List<PageOrder> pageOrders = new ArrayList<>();
    private int nextRoomId = 1;
    private int nextUserId = 100001;
    /** Messages: IM relay sessions and queues, conversation lists, system notices. */
    public final MsgState msg = new MsgState();
    /** Port of the MQTT broker the room state is published on (0 until it runs). */
    public int mqttPort;
    // home: chat square messages (oldest first) and its pinned gift, search words by user id, reports
    public final List<SquareMessage> square = new ArrayList<>();
    public SquareStick squareStick;
    public final Map<String, List<String>> searchLogs = new HashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public int nextHomeId = 1;

    State(Backend backend) {
        this.backend = backend;
        seed = new JsonParser().parse(new InputStreamReader(
                State.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("categories")) {
            Category c = new Category();
            c.id = e.getAsJsonObject().get("id").getAsString();
            c.name = e.getAsJsonObject().get("name").getAsString();
            categories.add(c);
        }
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            User owner = newUser();
            owner.nickname = r.get("owner").getAsString();
            owner.sex = "2";
            Room room = newRoom(owner, r.get("name").getAsString(), r.get("category").getAsString());
            room.notice = r.get("notice").getAsString();
        }
    }

    public Room newRoom(User owner, String name, String categoryId) {
        Room r = new Room();
        r.id = String.valueOf(nextRoomId++);
        r.number = String.valueOf(80000 + Integer.parseInt(r.id));
        r.name = name;
        r.owner = owner;
        r.categoryId = categoryId;
        rooms.add(r);
        return r;
    }

    public Room room(String id) {
        for (Room r : rooms)
            if (r.id.equals(id))
                return r;
        return null;
    }

    public Category category(String id) {
        for (Category c : categories)
            if (c.id.equals(id))
                return c;
        return null;
    }

    public User userByToken(String token) {
        for (User u : users)
            if (token.equals(u.token))
                return u;
        return null;
    }

    public User newUser() {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.account = u.id;
        users.add(u);
        return u;
    }

    public User user(String id) {
        for (User u : users)
            if (u.id.equals(id) || u.account.equals(id))
                return u;
        return null;
    }

    /** A new token for the user: the old one stops working. */
    public String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** Stores an upload and returns the URL it is served back from. */
    public String storeFile(String name, byte[] data) {
        String key = UUID.randomUUID().toString().replace("-", "") + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(key, data);
        return backend.base + "files/" + key;
    }
}
