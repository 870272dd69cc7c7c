/*
 * Robolectric tests that drive the app's messaging screens against the in-process backend and IM
 * relay. Other users are made with ImPeer.newUser and act from their own connections: they log in,
 * send and poll. Each test signs a user in with signIn, which waits for the app's IM login before
 * building the main screen. It then taps through the views and checks both what they show and what
 * the shared STATE holds, locking on STATE whenever it reads or changes it. waitFor moves the
 * app's clock forward before each check, and a @Before step holds each test back until the HTTP
 * calls of the previous test have ended.
 */
package com.garsatec.vioce;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.msg.tools.Foreground;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.common.Activity_Dialog;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.home.Activity_Report;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.login.Activity_Login;
import com.garsatec.vioce.ui.module.my.Activity_fans;
import com.garsatec.vioce.ui.module.news.Activity_Chat;
import com.garsatec.vioce.ui.module.news.Activity_System;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import backend.MsgState;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages part: the messages tab, private chat through the IM relay, notices, fans, forced offline. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AppTestRunner.class)
public class MessagesTest {
    /**
     * The backend's state that the app's requests act on and that every test here reads and seeds.
     * Code here locks on it around reads and changes, because the backend may be answering the app
     * at the same moment.
     */
    private static final State STATE = Backend.start().state;

    /**
     * Requests an earlier test left under way answer into this one, and their token would replace
     * this test's user's: let them land first.
     */
    @Before
    public void letEarlierRequestsLand() throws Exception {
        // Api keeps its OkHttpClient in a private static field, read here by reflection; get(null)
        // works only because the field is static.
        Field client = Api.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // A call still running from an earlier test could answer with that user's token. Waiting
        // for the dispatcher's running count to reach zero lets such calls finish before this test
        // signs its own user in.
        Ui.waitFor(() -> calls.runningCallsCount() == 0);
    }

    /** Signs in through the app, waits for its IM login and opens the main screen. */
    private ActivityController<Activity_main> signIn(String phone, String nickname) throws Exception {
        // The order matters: the main screen is built only after the app's IM login flag is set.
        // Otherwise the messages tab could load before the IM side knows the user.
        Session.login(phone, nickname);
        waitFor(() -> ((MyApplication) RuntimeEnvironment.getApplication()).isLoginMsg);
        // setup() takes the activity through create, start and resume, so the caller gets a
        // visible screen and the controller for any later pause or stop.
        return Robolectric.buildActivity(Activity_main.class).setup();
    }

    private static String me(String key) {
        // Reads the signed-in user's stored profile values, such as "id" and "account", from the
        // "sp_userinfo" preferences. After a log-out the tests expect "" here.
        return SharedPreferencesTools.getSP(RuntimeEnvironment.getApplication(), "sp_userinfo", key);
    }

    /** Waits with the clock running, so that layout passes and delayed posts happen. */
    private static void waitFor(Callable<Boolean> condition) {
        Ui.waitFor(() -> {
            // Each poll first moves the main looper on by 20 ms and then asks the condition. Work
            // the app posts with a delay can therefore happen while the test waits.
            Ui.advance(20);
            return condition.call();
        });
    }

    /**
     * A depth-first search that checks the view itself before its children and returns the first
     * match it meets.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v))
            return type.cast(v);
        // The ViewGroup check sits in the loop condition, so a leaf view simply skips the loop and
        // the method ends with null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The texts of the chat's rows, in order. */
    private static List<String> chatTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.addAll(Ui.texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    @Test
    public void messagesTabShowsConversationsUnreadAndBadge() throws Exception {
        State.User bob = ImPeer.newUser("Bob");
        State.User alice = ImPeer.newUser("Alice");
        // Alice gets a known phone number so that signIn can log in as this backend user rather
        // than create a new one.
        alice.phone = "13700000001";
        ImPeer bobPhone = new ImPeer(bob);
        bobPhone.login();
        bobPhone.send(alice.account, "在吗"); // waits at the relay until Alice signs in
        // The notice is for Alice only, and it later becomes the text of the system row at the top
        // of her list.
        synchronized (STATE) {
            STATE.msg.notices.add(new MsgState.Notice(alice.id, "欢迎来到语音房"));
        }
        Activity_main main = signIn(alice.phone, "Alice").get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_news);
        // Alice has two unread messages from Bob once this arrives: the one queued before she
        // signed in and this one.
        bobPhone.send(alice.account, "你好 Alice");

        RecyclerView list = main.findViewById(R.id.ms_rvNews);
        TextView badge = main.findViewById(R.id.tvXiaohongdain);
        // Two rows means the system notices row plus Bob's conversation. The badge reads "2" from
        // Bob's two unread messages.
        waitFor(() -> list.getChildCount() == 2 && "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The system row shows its fixed title followed by the latest notice for this user.
        assertEquals("[系统消息, 欢迎来到语音房]", Ui.texts(list.getChildAt(0)).toString());
        // Bob's row shows his nickname, the last message and the unread count 2. The row texts are
        // passed as the failure message to show what it did hold.
        assertTrue(Ui.texts(list.getChildAt(1)).toString(), Ui.texts(list.getChildAt(1)).containsAll(Arrays.asList("Bob", "你好 Alice", "2")));
        Ui.screenshot(main, null, "messages_tab");

        // Deleting Bob's row removes it from the list. The badge hides because no unread
        // conversation is left.
        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        synchronized (STATE) {
            // The delete acts on Alice's side only: her list is empty while Bob still has his
            // conversation with her.
            assertTrue(STATE.msg.conversations(alice).isEmpty());
            assertEquals(1, STATE.msg.conversations(bob).size());
        }
    }

    @Test
    public void privateChatTravelsThroughTheRelay() throws Exception {
        State.User bob = ImPeer.newUser("Bob");
        // Carol is signed in before Bob logs in and sends, so the message has to reach an app that
        // is already running.
        Activity_main main = signIn("13700000002", "Carol").get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_news);
        ImPeer bobPhone = new ImPeer(bob);
        bobPhone.login();
        bobPhone.send(me("account"), "你好");
        RecyclerView conversations = main.findViewById(R.id.ms_rvNews);
        // The row at index 0 is the system notices row, so Bob's conversation is the row at index
        // 1.
        waitFor(() -> conversations.getChildCount() == 2);
        conversations.getChildAt(1).findViewById(R.id.rlItem).performClick();
        Activity_Chat chat = Ui.next(Activity_Chat.class);
        ListView rows = chat.findViewById(R.id.ms_lvChat);
        TextView title = chat.findViewById(R.id.ms_tvChatTitle);
        // The chat's title comes from Bob's nickname, and the received text has to appear among
        // the rendered rows.
        waitFor(() -> title.getText().toString().equals("Bob") && chatTexts(rows).contains("你好"));
        EditText input = chat.findViewById(R.id.ms_etChat);
        input.setText("在的");
        chat.findViewById(R.id.ms_tvChatSend).performClick();
        List<String> atBob = new ArrayList<>();
        // received() is polled until something comes in; addAll returns true as soon as a poll
        // brings anything. The exact-list assertion then also catches any extra message.
        waitFor(() -> atBob.addAll(bobPhone.received()) || atBob.size() == 1);
        // The relay hands a message to the receiving peer as the sender's account, a colon and the
        // text.
        assertEquals(Arrays.asList(me("account") + ": 在的"), atBob);
        assertTrue(chatTexts(rows).contains("在的"));
        // A successful send clears the input box.
        assertEquals("", input.getText().toString());
        chat.findViewById(R.id.ms_tvChatFace).performClick();
        View panel = chat.findViewById(R.id.ms_llChatFace);
        // The face panel and its GridView are filled in lazily, so the wait covers the panel's
        // visibility, the grid's existence and the grid's first children.
        waitFor(() -> panel.getVisibility() == View.VISIBLE && find(panel, GridView.class) != null
                && find(panel, GridView.class).getChildCount() > 0);
        GridView faces = find(panel, GridView.class);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        // Tapping the first face inserts its text code into the input rather than sending it.
        assertEquals("[face:1]", input.getText().toString());
        chat.findViewById(R.id.ms_tvChatSend).performClick();
        waitFor(() -> atBob.addAll(bobPhone.received()) || atBob.size() == 2);
        assertEquals(me("account") + ": [face:1]", atBob.get(1));
        // The backend keeps a copy of the chat. From Bob's side, the conversation keyed by Carol's
        // id must end with the face code she sent.
        waitFor(() -> {
            synchronized (STATE) {
                return "[face:1]".equals(STATE.msg.conversations(bob).get(me("id")).body);
            }
        });
        bobPhone.send(me("account"), "晚上好");
        waitFor(() -> chatTexts(rows).contains("晚上好"));
        // Four messages in the IM conversation: Bob's first message, Carol's text, her face code
        // and Bob's last message.
        assertEquals(4, TIMManager.getInstance().getConversation(TIMConversationType.C2C, bob.account).getLastMsgs(10).size());
        Ui.screenshot(chat, null, "chat");

        chat.findViewById(R.id.ms_rlChatMore).performClick();
        // The more button opens a PopupWindow. The shadow application keeps the latest one, which
        // is how the test reaches its item views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = menu.getContentView().findViewById(R.id.lp_items);
        assertEquals("[个人资料, 举报, 拉黑]", Ui.texts(items).toString());
        items.getChildAt(0).performClick();
        // The first menu item opens Bob's profile, passing his id as "seller_id".
        assertEquals(bob.id, shadowOf(chat).getNextStartedActivity().getStringExtra("seller_id"));
        chat.findViewById(R.id.ms_rlChatMore).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lp_items)).getChildAt(1).performClick();
        android.content.Intent report = shadowOf(chat).getNextStartedActivity();
        // The second item opens the report screen for Bob.
        assertEquals(Activity_Report.class.getName(), report.getComponent().getClassName());
        assertEquals(bob.id, report.getStringExtra("seller_id"));
        chat.findViewById(R.id.ms_rlChatMore).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lp_items)).getChildAt(2).performClick();
        // The third item blacklists Bob, and the toast only appears once the backend has answered.
        waitFor(() -> ShadowToast.showedToast("拉黑成功"));
        synchronized (STATE) {
            assertTrue(STATE.user(me("id")).blacklist.contains(bob.id));
        }

        // turning the phone rebuilds the chat and its face panel: a face still goes into the input
        ActivityController<Activity_Chat> turned = Robolectric.buildActivity(Activity_Chat.class, chat.getIntent()).setup();
        // The panel is opened and its grid awaited before recreate(). The rebuilt activity then
        // has to wire a fresh panel to its new input box.
        turned.get().findViewById(R.id.ms_tvChatFace).performClick();
        waitFor(() -> find(turned.get().findViewById(R.id.ms_llChatFace), GridView.class) != null);
        turned.recreate();
        turned.get().findViewById(R.id.ms_tvChatFace).performClick();
        View again = turned.get().findViewById(R.id.ms_llChatFace);
        waitFor(() -> find(again, GridView.class) != null && find(again, GridView.class).getChildCount() > 0);
        find(again, GridView.class).performItemClick(find(again, GridView.class).getChildAt(0), 0, 0);
        assertEquals("[face:1]", ((EditText) turned.get().findViewById(R.id.ms_etChat)).getText().toString());
    }

    private static void processImportance(int importance) {
        // Makes the shadow ActivityManager report one process, this app's, at the given
        // importance. The notice test switches between foreground and cached with it.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
        app.processName = RuntimeEnvironment.getApplication().getPackageName();
        app.importance = importance;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Arrays.asList(app));
    }

    @Test
    public void newMessageNoticeFollowsWhereTheAppIs() throws Exception {
        // Foreground lives as long as the process, Robolectric makes an Application per test:
        // let it watch this test's one, as it watches the app's from its start on a device
        Field instance = Foreground.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static singleton before calling get() makes Foreground start over and watch
        // this test's Application.
        instance.set(null, null);
        Foreground.get();
        State.User bob = ImPeer.newUser("Bob");
        ActivityController<Activity_main> main = signIn("13700000003", "Dave");
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        ImPeer bobPhone = new ImPeer(bob);
        bobPhone.login();

        // a screen of the app in front: no notice at all
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // With the app's screen in front, the message only raises the IM unread count. It makes no
        // notification and no vibration.
        bobPhone.send(me("account"), "一");
        waitFor(() -> TIMManager.getInstance().getConversation(TIMConversationType.C2C, bob.account).getUnreadMessageNum() == 1);
        assertEquals(0, shadowOf(notices).getAllNotifications().size());
        assertFalse(shadowOf(vibrator).isVibrating());

        // no screen in front while the process still is (between screens): sound and vibration
        // the device's default notification sound (a media file the player can open)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Pausing leaves no resumed screen while the process is still reported in the foreground,
        // which is the between-screens case.
        main.pause();
        bobPhone.send(me("account"), "二");
        waitFor(() -> shadowOf(vibrator).isVibrating());
        // The vibration runs for 300 ms and the notification list stays empty.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        assertEquals(0, shadowOf(notices).getAllNotifications().size());

        // in the background: the notification, which opens the chat
        main.stop();
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        bobPhone.send(me("account"), "三");
        waitFor(() -> shadowOf(notices).getAllNotifications().size() == 1);
        Notification n = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("消息通知", shadowOf(n).getContentTitle().toString());
        assertEquals("你有一条新的消息请查收", shadowOf(n).getContentText().toString());
        // Firing the notification's PendingIntent opens the chat, which shows all three messages,
        // including the two sent while the app was not in the background.
        n.contentIntent.send();
        Activity_Chat chat = Ui.next(Activity_Chat.class);
        ListView rows = chat.findViewById(R.id.ms_lvChat);
        waitFor(() -> chatTexts(rows).containsAll(Arrays.asList("一", "二", "三")));
    }

    /** A finger pulling the list down from its top, far enough to refresh. */
    private static void pullDown(View v) {
        // All four events share one down time and are spaced 10 ms apart at the view's horizontal
        // centre.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // A small first move starts the drag, and the second pulls 390 px below the touch-down
        // point before the finger lifts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 400, 0));
    }

    @Test
    public void systemNoticesPageRefreshAndEmptyState() throws Exception {
        Activity_main main = signIn("13700000004", "Erin").get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_news);
        RecyclerView conversations = main.findViewById(R.id.ms_rvNews);
        // The list holds the system notices row even before this user has any notice.
        waitFor(() -> conversations.getChildCount() == 1);
        conversations.getChildAt(0).findViewById(R.id.rlItem).performClick();
        Activity_System empty = Ui.next(Activity_System.class);
        // With no notices, the page shows its empty-state layout, and the back button finishes the
        // screen.
        waitFor(() -> empty.findViewById(R.id.rlNO).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.rlBack).performClick();
        assertTrue(empty.isFinishing());

        synchronized (STATE) {
            // Twelve notices, numbered 1 to 12, so that the first page of ten leaves two for the
            // next load.
            for (int i = 1; i <= 12; i++)
                STATE.msg.notices.add(new MsgState.Notice(me("id"), "通知 " + i));
        }
        conversations.getChildAt(0).findViewById(R.id.rlItem).performClick();
        Activity_System notices = Ui.next(Activity_System.class);
        RecyclerView list = notices.findViewById(R.id.mRv);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The first page holds ten notices plus one footer item for loading more.
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // ten notices and the load-more footer
        // The newest notice comes first.
        assertTrue(Ui.texts(list.getChildAt(0)).contains("通知 12"));
        assertEquals(View.GONE, notices.findViewById(R.id.rlNO).getVisibility());
        Ui.screenshot(notices, null, "system_notices");

        // Scrolling past the end triggers the next page, which holds the remaining two: 12 notices
        // plus the footer.
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 1);
        list.scrollToPosition(11);
        // Position 11 is the last notice, the oldest one.
        waitFor(() -> Ui.texts(list).contains("通知 1"));

        synchronized (STATE) {
            STATE.msg.notices.add(new MsgState.Notice(me("id"), "通知 13"));
        }
        // The pull only refreshes from the top, so the test waits until the list can no longer
        // scroll up.
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        pullDown(notices.findViewById(R.id.xRefreshView));
        // A refresh reloads the first page: ten notices plus the footer again, now starting with
        // the thirteenth.
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 1 && Ui.texts(list).contains("通知 13"));
    }

    @Test
    public void fansAndFollowingWithFollowFromARow() throws Exception {
        State.User gus = ImPeer.newUser("Gus");
        State.User hal = ImPeer.newUser("Hal");
        Activity_main main = signIn("13700000005", "Fay").get();
        State.User fay = STATE.user(me("id"));
        synchronized (STATE) {
            // Gus and Hal follow Fay on the backend, so they make up her fans while she follows
            // nobody yet.
            gus.follows.add(fay.id);
            hal.follows.add(fay.id);
        }
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_news);
        main.findViewById(R.id.ms_tvNewsFollow).performClick();
        View followPage = main.findViewById(R.id.ms_flNewsSub);
        // The follow page is filled into a sub-frame of the main screen, so the wait first needs
        // its empty layout to exist and then needs it shown.
        waitFor(() -> followPage.findViewById(R.id.ll_noAttention) != null
                && followPage.findViewById(R.id.ll_noAttention).getVisibility() == View.VISIBLE);
        assertTrue(Ui.texts(followPage).contains("暂无关注"));

        main.findViewById(R.id.ms_tvNewsFans).performClick();
        Activity_fans fansScreen = Ui.next(Activity_fans.class);
        RecyclerView fans = fansScreen.findViewById(R.id.rv);
        waitFor(() -> fans.getChildCount() == 2);
        // Each fan row shows the name and a follow button, because Fay follows neither fan yet.
        assertEquals("[Gus, +关注]", Ui.texts(fans.getChildAt(0)).toString());
        assertEquals("[Hal, +关注]", Ui.texts(fans.getChildAt(1)).toString());
        Ui.screenshot(fansScreen, null, "fans");

        fans.getChildAt(0).findViewById(R.id.tvAttention).performClick();
        // After following, the first row's button shows the unfollow label, and the backend holds
        // exactly Gus in Fay's follows.
        waitFor(() -> fans.getChildCount() == 2 && Ui.texts(fans.getChildAt(0)).contains("取消关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(gus.id), fay.follows);
        RecyclerView following = followPage.findViewById(R.id.mRv);
        // The follow page on the main screen updates too and lists Gus.
        waitFor(() -> following.getChildCount() == 1 && Ui.texts(following.getChildAt(0)).contains("Gus"));

        // A tap on the row itself, not its button, opens that user's home page with their id.
        fans.getChildAt(1).performClick();
        assertEquals(hal.id, Ui.next(Activity_UserHome.class).getIntent().getStringExtra("seller_id"));

        State.User ivy = ImPeer.newUser("Ivy");
        synchronized (STATE) {
            ivy.follows.add(fay.id);
        }
        // Ivy follows only after the list loaded, so only a pull-to-refresh can bring her in as
        // the third row.
        pullDown(fansScreen.findViewById(R.id.xRefreshView));
        waitFor(() -> fans.getChildCount() == 3 && Ui.texts(fans.getChildAt(2)).contains("Ivy"));

        // Unfollowing from the follow page empties it and Fay's follows on the backend.
        following.getChildAt(0).findViewById(R.id.tvAttention).performClick();
        waitFor(() -> followPage.findViewById(R.id.ll_noAttention).getVisibility() == View.VISIBLE);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertTrue(fay.follows.isEmpty());
    }

    @Test
    public void signedInElsewhereOffersLogOutOrLogInAgain() throws Exception {
        signIn("13700000006", "Gil");
        State.User gil = STATE.user(me("id"));
        // A second connection for Gil's own account. The relay accepts it with code "2000" and
        // forces the app's session off.
        ImPeer otherPhone = new ImPeer(gil);
        assertEquals("2000", otherPhone.login());
        // The app reacts by starting Activity_Dialog, so the wait is for any started activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity_Dialog offline = Ui.next(Activity_Dialog.class);
        Dialog dialog = Ui.dialog();
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("您的账号已自动下线，请重新登录", "取消", "重新登录")));
        Ui.screenshot(offline, dialog, "forced_offline");
        // The app's IM session is already logged out while the dialog is shown.
        assertEquals("", TIMManager.getInstance().getLoginUser());

        dialog.findViewById(R.id.tvBt1).performClick(); // 重新登录
        // Logging in again from the dialog restores the IM login for Gil's account.
        waitFor(() -> TIMManager.getInstance().getLoginUser().equals(gil.account));
        // The other connection's next polled message carries code "4031" once the app takes the
        // session back.
        assertEquals("4031", otherPhone.poll().get("code").getAsString());

        assertEquals("2000", otherPhone.login());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Ui.next(Activity_Dialog.class);
        // This time cancel is chosen: the app opens the login screen and clears the stored user id
        // and the IM login.
        Ui.dialog().findViewById(R.id.tvBt0).performClick(); // 取消
        Ui.next(Activity_Login.class);
        assertEquals("", me("id"));
        assertEquals("", TIMManager.getInstance().getLoginUser());
        // After the app leaves, the other connection's next polled message carries "2000".
        assertEquals("2000", otherPhone.poll().get("code").getAsString());
    }

    @Test
    public void relayAndListsRefuseWhatIsNotTheirs() throws Exception {
        State.User kim = ImPeer.newUser("Kim");
        State.User lee = ImPeer.newUser("Lee");
        // a sig other than the one the backend issued is refused
        assertEquals("4030", new ImPeer(kim).login(kim.user_sig + "x"));
        ImPeer kimPhone = new ImPeer(kim);
        assertEquals("2000", kimPhone.login());
        kimPhone.send(lee.account, "hi");
        // The message from Kim creates a conversation in Lee's list on the backend.
        assertEquals(1, STATE.msg.conversations(lee).size());

        signIn("13700000007", "Mo");
        State.User mo = STATE.user(me("id"));
        Map<String, String> row = new HashMap<>();
        // The id of a row in Lee's list, which Mo then tries to delete as herself.
        row.put("id", STATE.msg.conversations(lee).get(kim.id).id);
        // a row of someone else's list cannot be deleted, nor oneself followed
        assertEquals("4004", Api.getApiService().getDelMsg(HttpEncrypt.sendArgumentString(row, RuntimeEnvironment.getApplication())).execute().body().getCode());
        assertEquals(1, STATE.msg.conversations(lee).size());
        Map<String, String> self = new HashMap<>();
        self.put("follow_user_id", mo.id);
        // Following oneself is refused with "4041" and leaves Mo's follows empty.
        assertEquals("4041", Api.getApiService().follow(HttpEncrypt.sendArgumentString(self, RuntimeEnvironment.getApplication())).execute().body().getCode());
        assertTrue(mo.follows.isEmpty());
    }
}
