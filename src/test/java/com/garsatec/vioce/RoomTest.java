/*
 * Drives the app's voice-room screens end to end under Robolectric, against an in-process backend
 * whose State the tests read and change directly. Each test signs in through home, opens a room
 * with enter or picks up a started screen with next, then acts as a user would with tap, popup and
 * slide. Other users act through api, which posts forms with their token, and through Peer, a
 * client on the room's RTM channel. Controllers made by next, every Peer and each test user id go
 * into static lists so that close, run after each test, can tear them down and take those users
 * out of the rooms. Waiting goes through until, which moves the main looper's clock 16 ms per poll
 * so that delayed work and frames run.
 */
package com.garsatec.vioce;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.module.common.Activity5WB;
import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Create;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.RoomApi;
import backend.State;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice room, part 1: entering, creating, seats, mic, chat, faces, leaving, the bubble, the room's links. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RoomTest {
    /**
     * Controllers of the screens opened through next. close destroys them all, and closed finds an
     * activity's controller here by identity; a screen built directly with
     * Robolectric.buildActivity is not in this list.
     */
    static final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Peers made by peer; close releases each one's RtmClient.
     */
    static final List<Peer> peers = new ArrayList<>();
    /**
     * Ids of the signed-in users and of the users made by someone, kept across tests so close can
     * remove them from every room's members.
     */
    static final java.util.Set<String> testUsers = new java.util.HashSet<>();

    /** After each room test (here and in RoomPart2Test): the screens and peers closed, the voice and push ended, the test users out of the rooms. */
    @After
    public void closeAll() {
        // The same teardown as close, so RoomPart2Test can run it through this method.
        close();
    }

    static void close() {
        for (ActivityController<?> c : screens)
            try {
                // A RuntimeException from one controller is swallowed, so the remaining screens
                // are still closed and the peers still released.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) { }
        for (Peer p : peers)
            p.client.release();
        // Cleared only after the loops, so the next test starts with empty lists.
        screens.clear();
        peers.clear();
        // The application object outlives each test, so its voice engine and MQTT connection are
        // ended here explicitly.
        MyApplication.getThis().closeAgora();
        MyApplication.getThis().MQTTclose();
        // Locks on the shared State object, so the removal does not interleave with other code
        // that synchronizes on the same State.
        synchronized (state()) { // the home feed tests count the rooms' people: the users of these tests leave
            for (State.Room r : state().rooms)
                r.members.removeIf(id -> testUsers.contains(id));
        }
    }

    // ---- the app, driven as a user does -------------------------------------------------------

    /** Signs in and starts the app; its home tab shows the rooms and connects the room push channel (MQTT). */
    static Activity_main home(String phone, String nickname) throws Exception {
        // Granted before the app starts, so the room's voice features find the microphone
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity_main home = HomeTest.home(phone, nickname);
        // me() reads the id that sign-in stored in shared preferences, so this must follow
        // HomeTest.home.
        testUsers.add(me().id);
        // enter waits for the room topic's subscription, which needs this push receiver to exist
        // first.
        Ui.waitFor(() -> MyApplication.getThis().mqttRecvDemo != null);
        return home;
    }

    /**
     * Waits for a recorded activity start, takes it off the queue and fails if it is not the
     * expected class. The screen is built from that exact intent, so its extras reach the
     * activity, and setup runs create, start and resume before the controller is recorded for
     * close.
     */
    static <T extends Activity> T next(Class<T> type) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** A screen that finished itself goes away as on a device (paused, stopped, destroyed). */
    static void closed(Activity a) {
        // Only a screen that already called finish is accepted; its controller is matched by
        // identity and then driven through pause, stop and destroy.
        assertTrue(a.isFinishing());
        for (ActivityController<?> c : screens)
            if (c.get() == a)
                c.pause().stop().destroy();
        // Lets the app's queued work settle through Ui.waitFor with a condition that already
        // holds.
        Ui.waitFor(() -> true);
    }

    /** The way in of every room card: ChatRoomTools.startChatRoomActivity. */
    static Activity_ChatRoom enter(Activity_main home, String roomId) {
        ChatRoomTools.startChatRoomActivity(home, null, roomId);
        Activity_ChatRoom room = next(Activity_ChatRoom.class);
        // room.RoomInfo is filled from the join reply, so the topic is only known once next has
        // returned the screen.
        until(() -> Backend.start().mqtt.subscribed(room.RoomInfo.data.topic)); // the room's pushes reach the app from here on
        return room;
    }

    /** Runs the app (main looper and its clock, so frames too) until the condition holds: Ui.waitFor's wait, a frame more a turn. */
    static void until(Callable<Boolean> condition) {
        Ui.waitFor(() -> {
            // One frame's worth of clock per poll. A runnable posted with a 2000 ms delay, for
            // example, runs after about 125 polls (2000 / 16).
            Ui.advance(16);
            return condition.call();
        });
    }

    /**
     * Wall-clock time of the last tap. It is static, so the spacing also holds between consecutive
     * tests.
     */
    private static long lastTap;

    /** A tap, at least the second the app's double-tap guards want after the last one. */
    static void tap(View v) throws InterruptedException {
        // Sleeps in real time, since System.currentTimeMillis is not moved by the looper's clock.
        // For example, with the last tap at 1000 and now 1500, it sleeps 1000 + 1100 - 1500 = 600
        // ms; after more than 1100 ms, max yields 0.
        Thread.sleep(Math.max(0, lastTap + 1100 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        // performClick returns true only when a click listener ran, so this also proves the view
        // is wired.
        assertTrue(v.performClick());
        Ui.waitFor(() -> true);
    }

    static void tap(Activity a, int id) throws InterruptedException {
        // A null from findViewById makes the inner tap throw a NullPointerException.
        tap(a.findViewById(id));
    }

    static void popup(String item) throws InterruptedException {
        // The latest popup must still be showing. The item is found by its exact text, and a
        // missing item gives null, which makes tap throw.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        tap(withText(p.getContentView(), item));
    }

    /**
     * Depth-first search returning the first view, in child order, whose whole text equals the
     * given text. Any TextView subclass matches, including buttons and edit fields; null means no
     * match in the subtree.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static View seat(Activity_ChatRoom room, int position) {
        // The holder exists only while that adapter position is bound; for a position not laid out
        // it is null, and h.itemView throws a NullPointerException.
        RecyclerView.ViewHolder h = ((RecyclerView) room.findViewById(R.id.mRv)).findViewHolderForAdapterPosition(position);
        return h.itemView;
    }

    static String seatName(Activity_ChatRoom room, int position) {
        return ((TextView) seat(room, position).findViewById(R.id.tv_name)).getText().toString();
    }

    static int drawable(ImageView v) {
        // Gives the resource id the image was created from, or 0 when there is no drawable, so a
        // comparison with an R.drawable id fails instead of throwing.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static List<String> texts(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    static String toast() {
        // Only the latest toast is visible, so a toast check must come before any later toast
        // replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- the server and the other people in the room ------------------------------------------

    /** The category of the rooms these tests make: one that the home feed tests do not count. */
    static final String GAMES = "4";

    static State state() {
        // Backend.start() is used both for this state and for base, so every helper works against
        // the same backend.
        return Backend.start().state;
    }

    static State.User me() {
        // The signed-in user, found by the id that sign-in stored under "sp_userinfo" / "id".
        return state().user(SharedPreferencesTools.getSP(RuntimeEnvironment.getApplication(), "sp_userinfo", "id"));
    }

    static State.User someone(String nickname) {
        // The new user is recorded for close and logged in on the server's side before api sends
        // its token.
        State.User u = state().newUser();
        testUsers.add(u.id);
        u.nickname = nickname;
        u.sex = "2";
        state().login(u);
        return u;
    }

    /** Another user's app calling the server. */
    static JsonObject api(State.User u, String path, String... fields) throws Exception {
        // fields are flat name/value pairs; ("room_id", id, "position", "2") gives two form parts.
        // An odd count makes fields[i + 1] throw ArrayIndexOutOfBoundsException.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2)
            body.addFormDataPart(fields[i], fields[i + 1]);
        // Always a multipart POST to base + path, authorised with the user's token.
        Request req = new Request.Builder().url(Backend.start().base + path).header("authorization", u.token).post(body.build()).build();
        try (okhttp3.Response res = new OkHttpClient().newCall(req).execute()) {
            // The response is closed by try-with-resources. A reply body that is not a JSON object
            // makes getAsJsonObject throw IllegalStateException.
            return new JsonParser().parse(res.body().string()).getAsJsonObject();
        }
    }

    /** Another user's room chat client on the room's RTM channel (the one join_room named). */
    static Peer peer(State.User u, Activity_ChatRoom room) {
        // The channel name comes from the room screen's join data, so a peer can only be made
        // after enter or next has returned the room.
        Peer p = new Peer(u.id, room.RoomInfo.data.sw_info.channel_name);
        peers.add(p);
        // joined turns true only when both login and join succeed. A failure is ignored by done,
        // so this wait simply never ends.
        until(() -> p.joined);
        return p;
    }

    /**
     * Records every channel message's text and every member's join and leave. The callbacks write
     * these lists and the tests' polling reads them, hence the synchronized lists and the volatile
     * flag.
     */
    static final class Peer implements RtmChannelListener {
        final RtmClient client;
        final RtmChannel channel;
        final List<String> got = Collections.synchronizedList(new ArrayList<>());
        final List<String> joins = Collections.synchronizedList(new ArrayList<>());
        final List<String> leaves = Collections.synchronizedList(new ArrayList<>());
        volatile boolean joined;

        Peer(String userId, String channelName) {
            // Created with empty strings as passed; this client listener ignores everything, since
            // only channel events are checked.
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", new RtmClientListener() {
                public void onConnectionStateChanged(int state, int reason) { }
                public void onMessageReceived(RtmMessage m, String peerId) { }
                public void onTokenExpired() { }
            });
            channel = client.createChannel(channelName, this);
            // The join is chained inside the login's success, so it starts only after login and
            // sets joined only after both succeed.
            client.login("", userId, done(() -> channel.join(done(() -> joined = true))));
        }

        private static ResultCallback<Void> done(Runnable r) {
            // Runs r only on success; failures are dropped without a report.
            return new ResultCallback<Void>() {
                public void onSuccess(Void v) {
                    r.run();
                }

                public void onFailure(ErrorInfo e) { }
            };
        }

        void send(String json) {
            RtmMessage m = client.createMessage();
            m.setText(json);
            // Sent with a null callback, so a failed send is not reported; tests notice it only
            // through what the app shows.
            channel.sendMessage(m, null);
        }

        public void onMessageReceived(RtmMessage m, RtmChannelMember from) {
            // The raw text is kept as is; tests parse it as JSON when they check fields.
            got.add(m.getText());
        }

        public void onMemberJoined(RtmChannelMember m) {
            joins.add(m.getUserId());
        }

        public void onMemberLeft(RtmChannelMember m) {
            leaves.add(m.getUserId());
        }

        /**
         * Count and attribute changes are not used by any test here.
         */
        public void onMemberCountUpdated(int count) { }
        public void onAttributesUpdated(List<RtmChannelAttribute> list) { }
    }

    // ---- the jobs -----------------------------------------------------------------------------

    @Test
    public void enterARoomFromAHomeCard() throws Exception {
        Activity_main home = home("13800005001", "阿进");
        State.Room r = HomeTest.room("深夜情感电台");
        // performClick below goes around tap, so this sleep keeps the app's double-tap spacing by
        // hand.
        Thread.sleep(1100);
        HomeTest.row(home.getWindow().getDecorView(), "深夜情感电台").performClick(); // a card of the home feed
        // Checked before next runs the looper, while the join request is still open.
        assertTrue("loading shows while joining", Ui.dialog().isShowing());
        Activity_ChatRoom room = next(Activity_ChatRoom.class);
        assertFalse(Ui.dialog().isShowing());
        assertTrue(r.members.contains(me().id));
        List<String> shown = texts(room);
        assertTrue(shown.toString(), shown.contains(r.name));
        assertTrue(shown.contains("ID：" + r.number));
        assertTrue(shown.contains("在线 " + r.members.size() + "人"));
        // The seat grid always has nine positions, 0 to 8; position 8 is the boss seat used later.
        assertEquals(9, ((RecyclerView) room.findViewById(R.id.mRv)).getAdapter().getItemCount());
        assertEquals(View.GONE, room.findViewById(R.id.tvMingXi).getVisibility()); // managers' links
        Ui.advance(2100); // the join line after 1 s, the room's notice after 2 s
        // Waits for the notice and the own nickname's join line to be among the shown texts.
        until(() -> texts(room).contains(r.notice) && texts(room).contains("阿进"));
        Ui.screenshot(room, null, "room_entered");
    }

    @Test
    public void aLockedRoomWantsItsPasswordAndNoRealNameNoOwnRoom() throws Exception {
        Activity_main home = home("13800005002", "阿锁");
        State.Room r = state().newRoom(someone("锁房主"), "加密房", GAMES);
        // Set straight in the server's state before the app opens the room, so joining needs this
        // password.
        r.password = "246810";
        ChatRoomTools.startChatRoomActivity(home, null, r.id);
        // The password dialog is the one holding the et_context field.
        until(() -> Ui.dialog() != null && Ui.dialog().findViewById(R.id.et_context) != null);
        Dialog ask = Ui.dialog();
        Ui.screenshot(home, ask, "room_password");
        ((EditText) ask.findViewById(R.id.et_context)).setText("111111");
        tap(ask.findViewById(R.id.tvTrue));
        // A wrong password gives a toast and a new password dialog, not the same instance, and the
        // user is not added to the room.
        until(() -> "密码错误".equals(toast()) && Ui.dialog() != ask && Ui.dialog().isShowing());
        assertFalse(r.members.contains(me().id));
        ((EditText) Ui.dialog().findViewById(R.id.et_context)).setText("246810");
        tap(Ui.dialog().findViewById(R.id.tvTrue));
        Activity_ChatRoom room = next(Activity_ChatRoom.class);
        assertTrue(texts(room).contains("加密房"));
        assertTrue(r.members.contains(me().id));

        // "my room" (id -1) without a room of one's own and without the real-name check
        ChatRoomTools.startChatRoomActivity(home, null, "-1");
        until(() -> "请先进行实名认证".equals(toast()));
        // Nothing was started: the real-name toast is the only outcome.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void createARoom() throws Exception {
        Activity_main home = home("13800005003", "阿创");
        me().is_real = "1"; // real-name verification itself is the settings screens' job
        ChatRoomTools.startChatRoomActivity(home, null, "-1"); // no room of one's own yet: 4101
        Activity_ChatRoom_Create create = next(Activity_ChatRoom_Create.class);
        EditText name = create.findViewById(R.id.et_roomName);
        // An emoji (a surrogate pair) makes the field clear itself and show the toast.
        name.setText("派对\ud83d\ude00");
        assertEquals("", name.getText().toString());
        assertEquals("昵称不可以输入表情", toast());
        // These 15 characters plus the appended one would make 16, but the field keeps 15, so the
        // name is capped at 15 characters.
        name.setText("阿创的深夜电台就是这个名字太长");
        name.append("了");
        assertEquals(15, name.length());
        name.setText("阿创的电台");
        ((EditText) create.findViewById(R.id.etGongGao)).setText("欢迎来聊天");
        until(() -> texts(create).contains("游戏")); // the grid of the server's categories
        // The parent of the matched text is the grid cell that holds the click listener.
        tap((View) withText(create.findViewById(R.id.recyclerView), "游戏").getParent());
        Ui.screenshot(create, null, "room_create");
        tap(create, R.id.ll_commit);
        Activity_ChatRoom room = next(Activity_ChatRoom.class);
        assertEquals("创建成功", toast());
        closed(create);
        assertTrue(texts(room).contains("阿创的电台"));
        // The new room's id is read from the join data the room screen received, then looked up in
        // the server's state.
        State.Room mine = state().room(room.RoomInfo.data.mq_info.data.room_info.room_id);
        assertEquals(me(), mine.owner);
        assertEquals("欢迎来聊天", mine.notice);
        assertEquals(GAMES, mine.categoryId);

        // without the real-name check the server answers 4100 and the app starts the verification,
        // which first asks for the camera and storage (the in-app pages open this screen too)
        home("13800005013", "阿未");
        // Built directly, not through next, so this screen is not in screens and close does not
        // destroy it.
        Activity_ChatRoom_Create second = Robolectric.buildActivity(Activity_ChatRoom_Create.class).setup().get();
        ((EditText) second.findViewById(R.id.et_roomName)).setText("第二个房间");
        tap(second, R.id.ll_commit);
        // Stops at the permission request; the room is not created, as the next line checks.
        until(() -> shadowOf(second).getLastRequestedPermission() != null);
        assertEquals(0, state().rooms.stream().filter(x -> x.owner == me()).count());
    }

    @Test
    public void aVisitorTakesASeatLeavesItAndTakesTheBossSeat() throws Exception {
        Activity_main home = home("13800005004", "阿麦");
        State.User owner = someone("麦房主");
        State.Room r = state().newRoom(owner, "上麦房", GAMES);
        Activity_ChatRoom room = enter(home, r.id);
        until(() -> seat(room, 4) != null);
        tap(seat(room, 4).findViewById(R.id.im_loge)); // an empty seat: up_mic
        until(() -> "阿麦".equals(seatName(room, 4))); // drawn from the server's push (MQTT)
        // The server's seat array holds the user id at index 4.
        assertEquals(me().id, r.seats[4]);
        assertEquals(View.VISIBLE, room.findViewById(R.id.imMai).getVisibility());
        Ui.screenshot(room, null, "room_seated");
        tap(room, R.id.imLaoBan); // seated: the boss button takes one off the seat (down_mic)
        until(() -> "".equals(seatName(room, 4)));
        assertNull(r.seats[4]);
        tap(room, R.id.imLaoBan); // not seated: the boss seat (up_mic 8)
        until(() -> "阿麦".equals(seatName(room, 8)));
        // Taking seat 8 sets the screen's boss flag.
        assertTrue(room.userIsBoss);

        // the host seat and locked seats are not a visitor's
        tap(seat(room, 0).findViewById(R.id.im_loge));
        assertEquals("暂无权限", toast());
        // The owner joins the room before locking a seat through the API.
        api(owner, "api/v1/join_room", "room_id", r.id);
        // lock_type "2" locks position 2; the server's code field must equal "2000".
        assertEquals("2000", api(owner, "api/v1/lock_mic", "room_id", r.id, "position", "2", "lock_type", "2").get("code").getAsString());
        // The lock reaches this app only through the server's push, hence the wait for the seat's
        // image.
        until(() -> drawable(seat(room, 2).findViewById(R.id.im_loge)) == R.drawable.chatroom_lock);
        tap(seat(room, 2).findViewById(R.id.im_loge));
        until(() -> "该麦位已被锁定".equals(toast()));
        assertNull(r.seats[2]);
    }

    @Test
    public void theOwnerLocksUnlocksAndHoldsSomeoneToASeat() throws Exception {
        Activity_main home = home("13800005005", "阿主");
        State.Room r = state().newRoom(me(), "阿主的房间", GAMES);
        State.User guest = someone("小客");
        Activity_ChatRoom room = enter(home, r.id);
        // The guest is in the room, so the online list later has two rows.
        api(guest, "api/v1/join_room", "room_id", r.id);
        until(() -> seat(room, 2) != null);
        tap(seat(room, 2).findViewById(R.id.im_loge));
        popup("锁麦");
        until(() -> drawable(seat(room, 2).findViewById(R.id.im_loge)) == R.drawable.chatroom_lock);
        assertTrue(r.lockedSeats[2]);
        // The guest's own attempt at the locked seat returns the code "4023".
        assertEquals("4023", api(guest, "api/v1/up_mic", "room_id", r.id, "position", "2").get("code").getAsString());
        tap(seat(room, 2).findViewById(R.id.im_loge));
        popup("解锁");
        until(() -> drawable(seat(room, 2).findViewById(R.id.im_loge)) == R.drawable.chatroom_add);
        assertFalse(r.lockedSeats[2]);

        tap(seat(room, 3).findViewById(R.id.im_loge));
        popup("抱TA上麦"); // the online list, where a tap holds that user to the seat
        RecyclerView online = room.findViewById(R.id.mRvOnline);
        // Both the list's two rows and its heading count must be in place before the search below.
        until(() -> online.getChildCount() == 2 && texts(room).contains("在线人数（2）"));
        Ui.screenshot(room, null, "room_online_hold");
        View row = null;
        // If several rows carried the nickname, the last one would win; here only one does.
        for (int i = 0; i < online.getChildCount(); i++)
            if (withText(online.getChildAt(i), "小客") != null)
                row = online.getChildAt(i);
        // A null row, when the guest is missing, makes tap throw.
        tap(row);
        until(() -> "小客".equals(seatName(room, 3)));
        assertEquals(guest.id, r.seats[3]);
    }

    @Test
    public void ownMicListeningVolumeAndTheGag() throws Exception {
        Activity_main home = home("13800005006", "阿声");
        State.Room r = state().newRoom(someone("声房主"), "声音房", GAMES);
        Activity_ChatRoom room = enter(home, r.id);
        until(() -> seat(room, 1) != null);
        tap(seat(room, 1).findViewById(R.id.im_loge));
        until(() -> "阿声".equals(seatName(room, 1)));
        // The seat's ring shows while the voice engine reports volume for this user.
        View ring = seat(room, 1).findViewById(R.id.im_lvse);
        ImageView mic = room.findViewById(R.id.imMai);
        tap(mic); // on: the voice engine now sends, and its volume reports light the own seat's ring
        until(() -> ring.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.chatroom_mai, shadowOf(mic.getBackground()).getCreatedFromResId());
        Ui.screenshot(room, null, "room_speaking");
        tap(mic); // off
        until(() -> ring.getVisibility() != View.VISIBLE);
        assertEquals(R.drawable.chatroom_mai_no, shadowOf(mic.getBackground()).getCreatedFromResId());
        // Three more seconds of clock without the mic on: the ring must not come back.
        Ui.advance(3000);
        assertNotEquals(View.VISIBLE, ring.getVisibility());

        tap(mic);
        until(() -> ring.getVisibility() == View.VISIBLE);
        r.muted.add(me().id); // an admin's gag, pushed by the server
        // Publishes the room's state to its subscribers, which carries the gag to the app.
        RoomApi.publish(r);
        until(() -> shadowOf(mic.getBackground()).getCreatedFromResId() == R.drawable.chatroom_mai_no && ring.getVisibility() != View.VISIBLE);
        // While gagged, turning the mic on is refused with a toast, and the icon stays off.
        tap(mic);
        assertEquals("您已被管理员禁言", toast());
        assertEquals(R.drawable.chatroom_mai_no, shadowOf(mic.getBackground()).getCreatedFromResId());

        tap(room, R.id.imVolume);
        View bar = room.findViewById(R.id.verticalSeekBar);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rlVolume).getVisibility());
        // The bar's y runs from 0 at the top (full volume, 100) to its height at the bottom (0).
        slide(bar, bar.getHeight()); // to the bottom: everyone else muted
        // The level is stored as a string in the signed preferences, read here through the room
        // screen.
        assertEquals("0", SharedPreferencesTools.getSignSP(room, "chatroomvolume"));
        assertEquals(R.drawable.chatroom_volume_no, shadowOf(room.findViewById(R.id.imVolume).getBackground()).getCreatedFromResId());
        slide(bar, 0);
        assertEquals("100", SharedPreferencesTools.getSignSP(room, "chatroomvolume"));
        assertEquals(R.drawable.chatroom_volume, shadowOf(room.findViewById(R.id.imVolume).getBackground()).getCreatedFromResId());
        tap(room, R.id.imVolumeClose);
        assertEquals(View.GONE, room.findViewById(R.id.rlVolume).getVisibility());
    }

    /**
     * A press at the bar's centre, a move to y and a release at y, 50 ms apart and all sharing one
     * down time, with x kept at the centre.
     */
    static void slide(View bar, float y) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    /**
     * Builds a type "1" chat line by string joining, e.g.
     * {"type":"1","text":"hi","user":{"user_id":"7","nickname":"A"}}. The values go in as given,
     * without JSON escaping.
     */
    static String line(State.User from, String text) {
        return "{\"type\":\"1\",\"text\":\"" + text + "\",\"user\":{\"user_id\":\"" + from.id + "\",\"nickname\":\"" + from.nickname + "\"}}";
    }

    /**
     * Searches only the laid-out children, so a line scrolled out of view gives null; the check
     * that a pushed line is not yet shown relies on this.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (withText(list.getChildAt(i), text) != null)
                return list.getChildAt(i);
        return null;
    }

    @Test
    public void roomChatReachesTheOthersAndTheirLinesShow() throws Exception {
        Activity_main home = home("13800005007", "阿聊");
        State.Room r = state().newRoom(someone("聊房主"), "聊天房", GAMES);
        State.User friend = someone("小伙伴");
        api(friend, "api/v1/join_room", "room_id", r.id);
        Activity_ChatRoom room = enter(home, r.id);
        // Moves past the 1 s join line and the 2 s notice, so the lines checked later come after
        // them.
        Ui.advance(2100); // the own join line and the notice are in
        Peer p = peer(friend, room);
        RecyclerView lines = room.findViewById(R.id.msgRv);

        tap(room, R.id.imMsg);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rlInput).getVisibility());
        EditText input = room.findViewById(R.id.etInput);
        input.setText("大家好");
        tap(room, R.id.btSendMSg);
        until(() -> row(lines, "大家好") != null);
        // Sending clears the input field.
        assertEquals("", input.getText().toString());
        until(() -> p.got.stream().anyMatch(j -> j.contains("大家好")));
        // The first channel message holding the text is parsed; its type, text and sender id are
        // what the app sends for a chat line.
        JsonObject sent = new JsonParser().parse(p.got.stream().filter(j -> j.contains("大家好")).findFirst().get()).getAsJsonObject();
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("大家好", sent.get("text").getAsString());
        assertEquals(me().id, sent.getAsJsonObject("user").get("user_id").getAsString());

        p.send(line(friend, "你好呀"));
        until(() -> row(lines, "你好呀") != null);
        Ui.screenshot(room, null, "room_chat");

        for (int i = 1; i <= 15; i++)
            p.send(line(friend, "第" + i + "句"));
        // Sixteen lines from the peer; the last one being laid out shows the list kept to the
        // bottom.
        until(() -> row(lines, "第15句") != null); // at the bottom the list follows the new lines
        // Back at the top, the next new line must not scroll the list, so only the new-line hint
        // appears.
        lines.scrollToPosition(0);
        until(() -> row(lines, "你好呀") != null);
        p.send(line(friend, "还在吗"));
        until(() -> room.findViewById(R.id.imHaveMsg).getVisibility() == View.VISIBLE); // scrolled up: the hint
        assertNull(row(lines, "还在吗"));
        tap(room, R.id.imHaveMsg);
        until(() -> row(lines, "还在吗") != null);
        assertEquals(View.GONE, room.findViewById(R.id.imHaveMsg).getVisibility());

        tap(row(lines, "还在吗")); // a line opens its speaker's card
        until(() -> room.findViewById(R.id.rlUserPop).getVisibility() == View.VISIBLE);
        assertEquals("小伙伴", ((TextView) room.findViewById(R.id.tvUserPopName)).getText().toString());
        assertEquals("ID：" + friend.account, ((TextView) room.findViewById(R.id.tvUserPopId)).getText().toString());
        Ui.screenshot(room, null, "room_user_card");
    }

    static int background(View v) {
        // Like drawable, but for the background: its resource id, or 0 when there is none.
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void facesDiceAndMicOrderPlayOnTheSeats() throws Exception {
        Activity_main home = home("13800005009", "阿表");
        State.Room r = state().newRoom(someone("表情房主"), "表情房", GAMES);
        State.User friend = someone("骰友");
        api(friend, "api/v1/join_room", "room_id", r.id);
        // The friend takes seat 6 before this user enters, so the room draws them already seated.
        api(friend, "api/v1/up_mic", "room_id", r.id, "position", "6");
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(friend, room);
        until(() -> seat(room, 5) != null && "骰友".equals(seatName(room, 6)));
        tap(seat(room, 5).findViewById(R.id.im_loge));
        until(() -> "阿表".equals(seatName(room, 5)));

        // Searched inside rlBottom because each seat also has a view with the id imFace, which a
        // search from the room screen could find first.
        tap(room.findViewById(R.id.rlBottom).findViewById(R.id.imFace)); // get_face, then the 5-column face grid
        View panel = room.findViewById(R.id.rlFaceRoot);
        RecyclerView grid = panel.findViewById(R.id.mRv);
        // The face grid shows 15 faces.
        until(() -> panel.getVisibility() == View.VISIBLE && grid.getChildCount() == 15);
        Ui.screenshot(room, null, "room_faces");
        tap(row(grid, "骰子"));
        until(() -> p.got.stream().anyMatch(j -> j.contains("\"type\":\"4\"")));
        JsonObject dice = new JsonParser().parse(p.got.stream().filter(j -> j.contains("\"type\":\"4\"")).findFirst().get()).getAsJsonObject();
        assertEquals("15", dice.getAsJsonObject("face").get("id").getAsString());
        // randomNum is a string from 1 to 6 that picks the face's image: n = 4 selects results[3],
        // shaizi_select_4.
        int n = Integer.parseInt(dice.getAsJsonObject("face").get("randomNum").getAsString());
        assertTrue(n >= 1 && n <= 6);
        View mark = seat(room, 5).findViewById(R.id.imFace);
        assertEquals(View.VISIBLE, mark.getVisibility()); // the dice rolls on the own seat ...
        int[] results = {R.drawable.shaizi_select_1, R.drawable.shaizi_select_2, R.drawable.shaizi_select_3,
                R.drawable.shaizi_select_4, R.drawable.shaizi_select_5, R.drawable.shaizi_select_6};
        // After 2.1 s of clock the roll shows its result image, and 2.1 s later the seat's mark is
        // hidden again.
        Ui.advance(2100);
        assertEquals(results[n - 1], background(mark)); // ... and its result stays 2 s
        Ui.advance(2100);
        assertNotEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(texts(room).contains("获得骰子"));

        // the friend's mic order (bomb, 0-8) plays on the friend's seat
        p.send("{\"type\":\"4\",\"text\":\"表情消息\",\"user\":{\"user_id\":\"" + friend.id + "\",\"nickname\":\"骰友\"},"
                + "\"face\":{\"id\":\"14\",\"name\":\"麦序\",\"icon\":\"\",\"randomNum\":\"7\"}}");
        // Looked up on seat 6, the seat the friend took through the API.
        View theirs = seat(room, 6).findViewById(R.id.imFace);
        until(() -> theirs.getVisibility() == View.VISIBLE);
        Ui.advance(2100);
        assertEquals(R.drawable.zhadan_select_7, background(theirs));
        assertTrue(texts(room).contains("获得麦序"));
    }

    @Test
    public void leaveTheRoomThenGetKickedOut() throws Exception {
        Activity_main home = home("13800005010", "阿走");
        State.User owner = someone("踢房主");
        State.Room r = state().newRoom(owner, "离开房", GAMES);
        State.User friend = someone("旁观者");
        api(owner, "api/v1/join_room", "room_id", r.id);
        api(friend, "api/v1/join_room", "room_id", r.id);
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(friend, room);
        // Waits for the peer to see at least one message, so it will also see this user leave the
        // channel.
        until(() -> p.got.size() > 0); // the own join line reached the room
        tap(room, R.id.imSet);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rlSeting).getVisibility());
        Ui.screenshot(room, null, "room_settings");
        tap(room, R.id.rlSetTC); // 退出: out_room, then the voice and the room chat are left
        until(room::isFinishing);
        closed(room);
        assertFalse(r.members.contains(me().id));
        // Leaving also drops the application's voice engine.
        assertNull(MyApplication.getThis().getAgora());
        // The peer sees this user leave the room chat.
        until(() -> p.leaves.contains(me().id));

        Activity_ChatRoom again = enter(home, r.id);
        // The owner removes this user, and the server's code field must be "2000".
        assertEquals("2000", api(owner, "api/v1/kick_room", "room_id", r.id, "member_id", me().id).get("code").getAsString());
        until(() -> "您已经被移除房间了".equals(toast()) && again.isFinishing()); // out_list, pushed over MQTT
        closed(again);
        assertFalse(r.members.contains(me().id));

        // Entering again after being removed gives only a toast.
        ChatRoomTools.startChatRoomActivity(home, null, r.id);
        until(() -> "你已被移出该房间".equals(toast()));
    }

    @Test
    public void reconnectsWhenTheNetworkReturnsOrOnRequest() throws Exception {
        Activity_main home = home("13800005011", "阿连");
        State.Room r = state().newRoom(someone("连房主"), "重连房", GAMES);
        State.User friend = someone("等候者");
        api(friend, "api/v1/join_room", "room_id", r.id);
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(friend, room);
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is kept so it can be restored after the simulated loss.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network plus the connectivity broadcast makes the room react as to a lost
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> "网络断开了，请检查网络".equals(toast()));
        shadowOf(cm).setActiveNetworkInfo(network);
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the network returns, the peer sees this user leave and join the channel again.
        until(() -> p.leaves.contains(me().id) && p.joins.contains(me().id)); // the room chat logged in again
        assertNotNull(MyApplication.getThis().getAgora());
        // Past three seconds, the connection status bar is hidden.
        Ui.advance(3100);
        assertEquals(View.GONE, room.findViewById(R.id.llXinLingStatus).getVisibility());

        // Cleared so that only the join caused by the reconnect button below counts.
        p.joins.clear();
        tap(room, R.id.btRectConnectXinLing); // 重新连接
        until(() -> p.joins.contains(me().id));
        ((EditText) room.findViewById(R.id.etInput)).setText("我回来了");
        tap(room, R.id.btSendMSg);
        until(() -> p.got.stream().anyMatch(j -> j.contains("我回来了")));
    }

    @Test
    public void minimiseToTheBubbleRestoreAndCloseIt() throws Exception {
        // Allows drawing over other apps, which the floating room bubble needs.
        ShadowSettings.setCanDrawOverlays(true);
        Activity_main home = home("13800005012", "阿泡");
        State.Room r = state().newRoom(someone("泡房主"), "气泡房", GAMES);
        State.User friend = someone("泡泡友");
        api(friend, "api/v1/join_room", "room_id", r.id);
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(friend, room);
        ((EditText) room.findViewById(R.id.etInput)).setText("先说一句");
        tap(room, R.id.btSendMSg);

        // the room screen in the background: a notification leads back to it
        ActivityController<?> screen = screens.get(screens.size() - 1);
        screen.pause().stop();
        NotificationManager nm = (NotificationManager) room.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, titled with the room's name, while the screen is stopped; it
        // is gone again once the screen resumes.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("气泡房", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
        screen.start().resume();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        tap(room, R.id.rlBack); // minimise
        closed(room);
        View bubble = MyApplication.getThis().getChatRoomFloatView();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(Ui.texts(bubble).contains("气泡房"));
        // Minimising keeps the user in the room on the server.
        assertTrue(r.members.contains(me().id));

        // The bubble's first child is the part whose tap reopens the room.
        tap(((android.view.ViewGroup) bubble).getChildAt(0)); // restore: joins again, keeping the voice and the lines
        Activity_ChatRoom back = next(Activity_ChatRoom.class);
        // The reopened screen knows it came from the bubble.
        assertTrue(back.RoomInfo.isFloatView);
        until(() -> row(back.findViewById(R.id.msgRv), "先说一句") != null);
        // The bubble is hidden while the room screen is open, and shows again once the screen is
        // minimised.
        assertNotEquals(View.VISIBLE, bubble.getVisibility());

        tap(back, R.id.rlBack);
        closed(back);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // Cleared so that only a leave caused by closing the bubble counts.
        p.leaves.clear();
        tap(bubble.findViewById(R.id.rlClose)); // close: out_room, the voice and the room chat end
        until(() -> MyApplication.getThis().getChatRoomFloatView() == null);
        assertFalse(r.members.contains(me().id));
        assertNull(MyApplication.getThis().getAgora());
        until(() -> p.leaves.contains(me().id));
        // Closing through the bubble also turns the application's xingLinStatus flag off.
        assertFalse(MyApplication.getThis().xingLinStatus);
    }

    /**
     * Like next, but it only takes the started intent off the queue without building the screen,
     * for links whose screens need not run.
     */
    static Intent started() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void roomRulesLinksGameAndPrivateMessages() throws Exception {
        Activity_main home = home("13800005014", "阿链");
        State.Room r = state().newRoom(me(), "链接房", GAMES); // the owner manages the room: its links show
        r.notice = "每人每轮说一句";
        Activity_ChatRoom room = enter(home, r.id);
        String base = Backend.start().base;

        // The room's rules dialog shows a heading and the room's notice.
        tap(room, R.id.tvGongGao);
        Dialog rules = Ui.dialog();
        assertTrue(rules.isShowing());
        assertTrue(Ui.texts(rules.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("玩法", "每人每轮说一句")));
        rules.dismiss();

        tap(room, R.id.tvMingXi);
        Intent finance = started();
        assertEquals(Activity_H5_Click.class.getName(), finance.getComponent().getClassName());
        // The web page screens take their address under different keys: "Url" for
        // Activity_H5_Click and "url" for Activity5WB, as asserted below.
        assertEquals(base + "h5/finance", finance.getStringExtra("Url"));
        // The finance link also carries the room's id.
        assertEquals(r.id, finance.getStringExtra("room_id"));
        tap(room, R.id.tvZhuBoGuanLi);
        assertEquals(base + "h5/guild", started().getStringExtra("Url"));

        tap(room, R.id.imSmallGame);
        Intent game = started();
        assertEquals(Activity5WB.class.getName(), game.getComponent().getClassName());
        assertEquals(base + "h5/room_game", game.getStringExtra("url"));

        tap(room, R.id.imChat); // the private conversations, over the room
        View chats = room.findViewById(R.id.rlChatRoot);
        // The private conversation list is a fragment placed in flMsg once the panel shows.
        until(() -> chats.getVisibility() == View.VISIBLE && room.getSupportFragmentManager().findFragmentById(R.id.flMsg) != null);
        Ui.screenshot(room, null, "room_private_messages");
        tap(chats); // a tap above the list closes it
        // Closing hides the panel as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, chats.getVisibility());
    }
}
