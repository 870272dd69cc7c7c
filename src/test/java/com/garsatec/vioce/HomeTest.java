/*
 * Robolectric tests of the home tab, plus the helpers the other test classes import statically. B
 * is one backend started when the class loads; tests seed and read its state under its lock. home
 * signs in, runs the start screen and returns the main activity once its feed has loaded. text,
 * row and texts find views by their exact shown text, pull plays a drag gesture, and room looks up
 * a seeded room by name. settle runs after each test: it closes MQTT, takes the signed-in user out
 * of every room and drains the main looper, so late answers land before the next test. Tests that
 * add rooms remove them at their end to keep the seeded feeds stable.
 */
package com.garsatec.vioce;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.home.Activity_Square;
import com.garsatec.vioce.ui.module.home.Activity_main_more;
import com.garsatec.vioce.ui.module.login.Activity_Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: rooms feed, app config and MQTT, square ticker, more rooms (from the start, signed in). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Created once per class load and shared by every test and imported helper, which is why
     * changes to B.state are made inside synchronized blocks.
     */
    static final Backend B = Backend.start();

    /** Signs in, starts the app and returns its main screen once the home tab's pre-selected category shows its rooms. */
    static Activity_main home(String phone, String nickname) throws Exception {
        Session.login(phone, nickname);
        // Saves the first-install flag before the start screen is built.
        SharedPreferencesTools.saveSignSP(RuntimeEnvironment.getApplication(), "isFirstInstallExecute", "1");
        Robolectric.buildActivity(Activity_Start.class).setup();
        // Moves the clock 600 ms so the start screen opens Activity_main, which Ui.next then takes
        // from the started-activity queue.
        Ui.advance(600);
        Activity_main host = Ui.next(Activity_main.class);
        // This room title belongs to the pre-selected category, so seeing it means the first feed
        // fetch has finished.
        Ui.waitFor(() -> Ui.texts(host.getWindow().getDecorView()).contains("深夜情感电台"));
        return host;
    }

    /** The page of a banner (the home tab's or a room's) at this position, brought in as a swipe brings it. */
    static View bannerPage(View banner, int position) {
        // The banner widget keeps its ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.setCurrentItem(position, false);
        // Pager children are not in position order, so each child's LayoutParams "position" field
        // is read reflectively; if no attached child has the position, an AssertionError is
        // thrown.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (org.robolectric.util.ReflectionHelpers.<Integer>getField(pager.getChildAt(i).getLayoutParams(), "position") == position)
                return pager.getChildAt(i);
        throw new AssertionError("no banner page " + position);
    }

    /** The shown view with exactly this text. */
    static TextView text(View root, String text) {
        // A non-VISIBLE view ends the search of its whole subtree, so a text under a GONE parent
        // is never found; otherwise the search is depth-first and returns the first match in child
        // order.
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The list row that shows the text. */
    static View row(View root, String text) {
        View v = text(root, text);
        // The text must lie inside a RecyclerView; the loop climbs from the matching view to the
        // direct child of that list.
        assertNotNull("no " + text, v);
        while (!(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        return v;
    }

    static List<String> texts(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    /** A finger pulls the view down by dy px and lets go. */
    static void pull(View v, int dy) {
        // All events share the down time t and event times grow with y. For dy=400: down at y=10,
        // moves at y=40, 70, …, 400 (13 moves), and up at y=410 at time t+500.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= dy + 10; y += 30)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + dy + 100, MotionEvent.ACTION_UP, 50, dy + 10, 0));
    }

    static State.Room room(String name) {
        // Reads the seeded rooms without taking the lock and throws an AssertionError carrying the
        // name when none matches.
        for (State.Room r : B.state.rooms)
            if (r.name.equals(name))
                return r;
        throw new AssertionError(name);
    }

    /**
     * Closes the app's MQTT link and lets the answers still on their way arrive now: a late answer
     * would store its (this test's) token in the next test's app.
     */
    @After
    public void settle() throws InterruptedException {
        MyApplication.getThis().MQTTclose();
        // entering a room joins it for real (voice room): leave, so the feeds keep their seeded order
        String me = SharedPreferencesTools.getSP(RuntimeEnvironment.getApplication(), "sp_userinfo", "id");
        synchronized (B.state) {
            for (State.Room r : B.state.rooms)
                r.members.remove(me);
        }
        // Ten rounds of a 50 ms sleep followed by a main-looper idle give answers from background
        // threads about half a second to be posted, and run them here.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeFeedShowsBannerTabsAndRoomsRefreshesAndEntersARoom() throws Exception {
        Activity_main host = home("13800000101", "阿福");
        View decor = host.getWindow().getDecorView();
        // tabs from the categories, the second one picked; its 3 fullest rooms in the grid, the others as cards
        assertEquals(1, ((ViewPager) host.findViewById(R.id.mVp)).getCurrentItem());
        List<String> shown = texts(host);
        assertTrue(shown.containsAll(java.util.Arrays.asList("交友", "情感", "唱歌", "游戏", "更多", "树洞夜话", "失眠陪聊", "安安", "大熊")));
        // banner: two pictures; the first opens its page
        ViewPager banner = (ViewPager) ((ViewGroup) host.findViewById(R.id.mBanner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // The first banner page starts a web screen whose "Url" extra is the backend's h5/share
        // address.
        assertEquals(B.base + "h5/share", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("Url"));
        Ui.screenshot(host, null, "home");

        // a room opened meanwhile shows after a pull to refresh
        State.Room added;
        // The new room gets one member so it has someone in it; it is removed at the end of the
        // test.
        synchronized (B.state) {
            added = B.state.newRoom(B.state.users.get(0), "雨夜电台", "2");
            added.members.add(B.state.users.get(1).id);
        }
        pull(host.findViewById(R.id.mRefresh), 400);
        Ui.waitFor(() -> texts(host).contains("雨夜电台"));

        // a card enters its room
        row(decor, "安安").performClick();
        // A room card enters its room, checked as the latest join_room request carrying that
        // room's id.
        Ui.waitFor(() -> B.last("api/v1/join_room") != null && B.last("api/v1/join_room").get("room_id").equals(room("情感咨询室").id));
        // a grid cell too
        row(decor, "树洞夜话").performClick();
        Ui.waitFor(() -> B.last("api/v1/join_room").get("room_id").equals(room("树洞夜话").id));
        // the quick-room icon asks for the own room ("-1")
        host.findViewById(R.id.imRoom).performClick();
        Ui.waitFor(() -> B.last("api/v1/join_room").get("room_id").equals("-1"));
        synchronized (B.state) {
            B.state.rooms.remove(added);
        }
    }

    @Test
    public void homeLoadStoresTheAppConfigAndConnectsToTheBroker() throws Exception {
        Activity_main host = home("13800000102", "阿贵");
        // getSignSP is polled until the stored secret matches the backend's, showing the config
        // answer has been saved.
        Ui.waitFor(() -> SharedPreferencesTools.getSignSP(host, "AccessKeySecret").equals(B.mqtt.accessKeySecret));
        assertEquals(String.valueOf(B.state.mqttPort), SharedPreferencesTools.getSignSP(host, "port"));
        assertEquals(B.base + "h5/guild", SharedPreferencesTools.getSignSP(host, "guild_h5"));
        // the app signed in to the broker: what the server publishes reaches it (a follow danmaku, shown in the main screen's strip)
        Ui.waitFor(() -> {
            java.util.Map<String, Object> user = new java.util.HashMap<>();
            user.put("nickname", "小鹿");
            java.util.Map<String, Object> data = new java.util.HashMap<>();
            data.put("data_type", "follow");
            data.put("user_info", user);
            java.util.Map<String, Object> danmaku = new java.util.HashMap<>();
            danmaku.put("type", "follow");
            danmaku.put("data", data);
            B.publish(SharedPreferencesTools.getSignSP(host, "topic_barrage"), "danmaku", danmaku);
            Thread.sleep(100);
            return ((TextView) host.findViewById(R.id.tvFollowName)).getText().toString().equals("小鹿");
        });
    }

    @Test
    public void squareTickerShowsTheLatestMessagesAndOpensTheSquare() throws Exception {
        synchronized (B.state) {
            State.SquareMessage m = new State.SquareMessage();
            m.id = String.valueOf(B.state.nextHomeId++);
            m.user = room("树洞夜话").owner;
            m.text = "今晚有人聊天吗";
            m.time = "2026-08-01 20:00:00";
            B.state.square.add(m);
        }
        Activity_main host = home("13800000103", "阿宝");
        View square = host.findViewById(R.id.flSquare);
        // The ticker frame flSquare stays hidden until imSquare is pressed.
        assertEquals(View.GONE, square.getVisibility());
        host.findViewById(R.id.imSquare).performClick();
        Ui.waitFor(() -> texts(host).contains("今晚有人聊天吗"));
        host.findViewById(R.id.llSquare).performClick();
        Ui.next(Activity_Square.class);
        // After the square opens, 1100 ms of clock time pass before the frame is checked to be
        // hidden again.
        Ui.advance(1100);
        assertEquals(View.GONE, square.getVisibility());
    }

    /** Threads of scheduled pools (the ticker's timer) that were not there before. */
    private static List<Thread> newTimers(java.util.Set<Thread> before) {
        // A thread counts if it was absent from the snapshot and its stack trace text mentions
        // ScheduledThreadPoolExecutor.
        List<Thread> timers = new java.util.ArrayList<>();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            if (!before.contains(t.getKey()) && java.util.Arrays.toString(t.getValue()).contains("ScheduledThreadPoolExecutor"))
                timers.add(t.getKey());
        return timers;
    }

    @Test
    public void squareTickerTimerEndsWithTheHomeScreen() throws Exception {
        // The seeded message gives the ticker content; the thread snapshot is taken before login
        // so any timer the screen starts is new.
        squareMessage("广场计时");
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        Session.login("13800000106", "阿钟");
        // Built through a controller, not home, so the activity can be taken through pause, stop
        // and destroy.
        org.robolectric.android.controller.ActivityController<Activity_main> host = Robolectric.buildActivity(Activity_main.class).setup();
        RecyclerView ticker = host.get().findViewById(R.id.rv_radio);
        Ui.waitFor(() -> ticker.getAdapter() != null && !newTimers(before).isEmpty());
        host.pause().stop().destroy();
        // Passes only when every timer thread started with the screen has ended.
        Ui.waitFor(() -> newTimers(before).isEmpty());
    }

    @Test
    public void moreRoomsShowEachCategoryWithRefreshAndEnterARoom() throws Exception {
        Activity_main host = home("13800000104", "阿琪");
        host.findViewById(R.id.tvMore).performClick();
        Activity_main_more more = Ui.next(Activity_main_more.class);
        Ui.waitFor(() -> texts(more).contains("午后茶话会"));
        assertTrue(texts(more).containsAll(java.util.Arrays.asList("周末交友派对", "同城交友")));
        ((ViewPager) more.findViewById(R.id.mVp)).setCurrentItem(1, false);
        Ui.waitFor(() -> texts(more).contains("晚安故事"));
        State.Room added;
        synchronized (B.state) {
            added = B.state.newRoom(B.state.users.get(0), "新开的房间", "2");
        }
        ViewPager pager = more.findViewById(R.id.mVp);
        View page = null;
        // Finds the pager child that shows the room; the last match wins, and page stays null if
        // none does.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (text(pager.getChildAt(i), "晚安故事") != null)
                page = pager.getChildAt(i);
        pull(page, 400);
        Ui.waitFor(() -> texts(more).contains("新开的房间"));
        row(page, "晚安故事").performClick();
        Ui.waitFor(() -> B.last("api/v1/join_room") != null && B.last("api/v1/join_room").get("room_id").equals(room("晚安故事").id));
        synchronized (B.state) {
            // Removes the added room so other tests see only the seeded rooms.
            B.state.rooms.remove(added);
        }
    }

    static void squareMessage(String text) {
        synchronized (B.state) {
            State.SquareMessage m = new State.SquareMessage();
            // Takes its id from the shared counter, like the other seeded messages, and adds the
            // message under the state lock.
            m.id = String.valueOf(B.state.nextHomeId++);
            m.user = room("树洞夜话").owner;
            m.text = text;
            m.time = "2026-08-02 20:00:00";
            B.state.square.add(m);
        }
    }

    @Test
    public void squareTickerShowsNewMessagesAfterAPull() throws Exception {
        squareMessage("广场旧消息");
        Activity_main host = home("13800000105", "阿新");
        RecyclerView ticker = host.findViewById(R.id.rv_radio);
        host.findViewById(R.id.imSquare).performClick();
        Ui.waitFor(() -> Ui.texts(ticker).contains("广场旧消息"));
        // flSquare is clicked, then three newer messages are added; the home pull and a second
        // imSquare press must bring the newest into the ticker.
        host.findViewById(R.id.flSquare).performClick();
        for (int i = 1; i <= 3; i++)
            squareMessage("广场新消息" + i);
        pull(host.findViewById(R.id.mRefresh), 400);
        host.findViewById(R.id.imSquare).performClick();
        Ui.waitFor(() -> Ui.texts(ticker).contains("广场新消息3"));
    }
}
