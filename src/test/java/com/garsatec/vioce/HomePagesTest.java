/*
 * Robolectric UI tests for the screens reached from the home tab: search, another user's page, the
 * user's own album and the chat square. They run against the shared in-process backend B from
 * HomeTest. Each test signs in with its own phone number, through home or Session.login. It seeds
 * B.state under its lock, clicks views, and uses Ui.waitFor until the screen or the recorded
 * requests show the effect. After each test, settle runs HomeTest's cleanup and then empties
 * FileProvider's static root cache, so the next test reads its own storage roots. rtmPeer adds a
 * second RTM client to a channel, which lets the square test hear what the app sends and send it a
 * message.
 */
package com.garsatec.vioce;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.home.Activity_Report;
import com.garsatec.vioce.ui.module.home.Activity_Search;
import com.garsatec.vioce.ui.module.home.Activity_Square;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.news.Activity_Chat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.HomeApi;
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

import static com.garsatec.vioce.HomeTest.B;
import static com.garsatec.vioce.HomeTest.home;
import static com.garsatec.vioce.HomeTest.room;
import static com.garsatec.vioce.HomeTest.row;
import static com.garsatec.vioce.HomeTest.text;
import static com.garsatec.vioce.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens opened from the home tab: search, user pages (follow, block, report, chat, album), chat square. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePagesTest {

    @After
    public void settle() throws Exception {
        // A HomeTest instance is made only to run its @After method; everything it touches is
        // static or app-wide, so this instance holds nothing of its own.
        new HomeTest().settle();
        forgetFileRoots();
    }

    /** FileProvider keeps the storage roots of the first test that used it, but each test has its own. */
    static void forgetFileRoots() throws Exception {
        // The private static field is read by reflection; if the support library names it
        // differently, getDeclaredField throws NoSuchFieldException and every test in the class
        // fails in cleanup.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static State.User me(Activity a) {
        // Uses the id the app saved in its "sp_userinfo" preferences, so assertions read the
        // backend's record of the signed-in user rather than what the screen shows.
        return B.state.user(SharedPreferencesTools.getSP(a, "sp_userinfo", "id"));
    }

    static void confirm() {
        // Presses tvBt1 on the dialog Ui.dialog returns; the delete actions below ask for this
        // before acting.
        Ui.dialog().findViewById(R.id.tvBt1).performClick();
    }

    static boolean joined(String roomId) {
        // B.last returns null until a join_room request has been recorded, which the first check
        // guards; only the latest such request counts, so an earlier join to the same room cannot
        // satisfy the wait after another join.
        return B.last("api/v1/join_room") != null && B.last("api/v1/join_room").get("room_id").equals(roomId);
    }

    @Test
    public void searchFindsRoomsAndUsersKeepsTheHistoryAndClearsIt() throws Exception {
        Activity_main host = home("13800000201", "阿森");
        host.findViewById(R.id.llSearch).performClick();
        Activity_Search search = Ui.next(Activity_Search.class);
        // The hot tags arrive from a fetch, so waiting for one of them ensures the screen has
        // loaded before any text is typed.
        Ui.waitFor(() -> texts(search).contains("唱歌"));
        EditText box = search.findViewById(R.id.edSearch);
        box.setText("情感");
        // tvCancel starts the search for the typed text here; room hits fill mRvFJ.
        search.findViewById(R.id.tvCancel).performClick();
        Ui.waitFor(() -> text(search.findViewById(R.id.mRvFJ), "情感咨询室") != null);
        row(search.findViewById(R.id.mRvFJ), "深夜情感电台").performClick();
        // A tapped room hit enters the room, which the backend records as a join_room request with
        // that room's id.
        Ui.waitFor(() -> joined(room("深夜情感电台").id));

        box.setText("安安");
        search.findViewById(R.id.tvCancel).performClick();
        // llYH switches to user hits, and the room list is then GONE, which the assert below
        // checks.
        search.findViewById(R.id.llYH).performClick();
        Ui.waitFor(() -> text(search.findViewById(R.id.mRvYH), "安安") != null);
        assertEquals(View.GONE, search.findViewById(R.id.mRvFJ).getVisibility());
        row(search.findViewById(R.id.mRvYH), "安安").performClick();
        // A tapped user opens their page with seller_id set to their id; the expected id is the
        // owner of the room found by the first search.
        assertEquals(room("情感咨询室").owner.id, Ui.next(Activity_UserHome.class).getIntent().getStringExtra("seller_id"));

        // next time the words come back first, before the hot ones; a tag fills the box
        Activity_Search again = Robolectric.buildActivity(Activity_Search.class).setup().get();
        View tags = again.findViewById(R.id.flowlayout);
        // Searched words come first, newest first, then the hot tags; "情感" is both searched and
        // hot and appears once, at its history position.
        Ui.waitFor(() -> Ui.texts(tags).equals(Arrays.asList("安安", "情感", "交友", "唱歌")));
        text(tags, "情感").performClick();
        assertEquals("情感", ((EditText) again.findViewById(R.id.edSearch)).getText().toString());
        // the trash clears them after a confirm
        again.findViewById(R.id.imDele).performClick();
        confirm();
        // Once cleared, only the hot tags remain, in their own order, and the backend's search log
        // for this user is empty.
        Ui.waitFor(() -> Ui.texts(tags).equals(Arrays.asList("交友", "情感", "唱歌")));
        assertTrue(B.state.searchLogs.get(me(again).id).isEmpty());
    }

    @Test
    public void userPageShowsTheProfileFollowsEntersTheRoomAndOpensTheChat() throws Exception {
        // The owner of this room is the page under test; her remark and received gifts are reset
        // under the state lock so earlier tests cannot change the expected texts.
        State.User anan = room("情感咨询室").owner;
        synchronized (B.state) {
            anan.remark = "爱聊天";
            // Dropping her earlier gifts leaves a single entry, so the gift row reads exactly "玫瑰
            // X 3" (name, " X ", num).
            B.state.gifts.removeIf(g -> g.toId.equals(anan.id));
            State.Gift rose = new State.Gift();
            rose.fromId = "1";
            rose.toId = anan.id;
            rose.name = "玫瑰";
            rose.num = 3;
            B.state.gifts.add(rose);
        }
        Activity_main host = home("13800000202", "阿珍");
        synchronized (B.state) {
            // Adding her to the members after the feed loaded is what lets her page name a room
            // she is in; the test removes her again at its end.
            room("情感咨询室").members.add(anan.id);
        }
        // the avatar on her card
        row(host.getWindow().getDecorView(), "安安").findViewById(R.id.rlHeadBack).performClick();
        Activity_UserHome page = Ui.next(Activity_UserHome.class);
        // The room line is waited for before the other texts are checked in one assertion.
        Ui.waitFor(() -> texts(page).contains("正在：情感咨询室的房间"));
        assertTrue(texts(page).containsAll(Arrays.asList("安安", "ID ：" + anan.account, "个性签名：爱聊天", "玫瑰 X 3", "暂无相片", "+关注", "私聊")));
        // The upload entry only shows on the user's own page.
        assertFalse(texts(page).contains("上传相片"));
        Ui.screenshot(page, null, "user_home");

        // tvGZ toggles the follow; each state is checked both on the button text and in the
        // backend's follows set.
        page.findViewById(R.id.tvGZ).performClick();
        Ui.waitFor(() -> texts(page).contains("已关注"));
        assertTrue(me(page).follows.contains(anan.id));
        page.findViewById(R.id.tvGZ).performClick();
        Ui.waitFor(() -> texts(page).contains("+关注"));
        assertFalse(me(page).follows.contains(anan.id));

        page.findViewById(R.id.tvRoom).performClick();
        // tvRoom enters the room she is in, seen as a join_room request for that room.
        Ui.waitFor(() -> joined(room("情感咨询室").id));

        // The app's IM login flag must be set before the chat button is pressed.
        Ui.waitFor(() -> MyApplication.getThis().isLoginMsg);
        page.findViewById(R.id.tvChat).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat screen is taken from the started-activity queue and must receive her account,
        // not her id, as "identify".
        assertEquals(Activity_Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(anan.account, chat.getStringExtra("identify"));
        synchronized (B.state) {
            // Undoes the membership added above so later feeds keep their seeded state.
            room("情感咨询室").members.remove(anan.id);
        }
    }

    @Test
    public void userPageMenuBlocksAndReports() throws Exception {
        State.User wang = room("失眠陪聊").owner;
        Session.login("13800000203", "阿强");
        // Opened directly with seller_id, so no home screen is built for this test.
        Activity_UserHome page = Robolectric.buildActivity(Activity_UserHome.class,
                new Intent().putExtra("seller_id", wang.id)).setup().get();
        Ui.waitFor(() -> texts(page).contains("老王"));
        View menu = page.findViewById(R.id.rlCaiDan);
        // rlSet shows the menu rlCaiDan; picking tvLH hides it again and blocks the owner.
        page.findViewById(R.id.rlSet).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        page.findViewById(R.id.tvLH).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        // The toast appears only once the backend answers, so it is waited for before the
        // blacklist is checked.
        Ui.waitFor(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me(page).blacklist.contains(wang.id));

        page.findViewById(R.id.rlSet).performClick();
        page.findViewById(R.id.tvJB).performClick();
        Activity_Report report = Ui.next(Activity_Report.class);
        // The reasons list is filled by a fetch; waiting for one reason means the rows exist
        // before one is clicked.
        Ui.waitFor(() -> texts(report).contains("辱骂骚扰"));
        // no reason picked: refused on the screen
        report.findViewById(R.id.ms_btReport).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ((View) text(report.getWindow().getDecorView(), "辱骂骚扰").getParent()).performClick();
        ((EditText) report.findViewById(R.id.ms_etReport)).setText("半夜骂人");
        Thread.sleep(1100);
        report.findViewById(R.id.ms_btReport).performClick();
        Ui.waitFor(report::isFinishing);
        // The newest report is last in the list; the picked reason row arrives as type "3" and the
        // reporter is the signed-in user.
        State.Report r = B.state.reports.get(B.state.reports.size() - 1);
        assertEquals(Arrays.asList(wang.id, "3", "半夜骂人", me(page).id), Arrays.asList(r.userId, r.type, r.content, r.from.id));
    }

    @Test
    public void ownAlbumUploadsFromCameraAndGalleryAndDeletes() throws Exception {
        Session.login("13800000204", "阿美");
        // Cleared again before the page is built, so the FileProvider used by the camera path
        // reads this test's storage roots, not cached ones.
        forgetFileRoots();
        // Both permissions are granted up front so the camera and storage requests go through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the own page, opened as the 我的 tab's avatar does (no seller_id)
        Activity_UserHome page = Robolectric.buildActivity(Activity_UserHome.class).setup().get();
        // Without seller_id the page shows the signed-in user's own profile, with upload and
        // without private chat.
        Ui.waitFor(() -> texts(page).contains("我的主页"));
        assertTrue(texts(page).containsAll(Arrays.asList("上传相片", "暂无相片")));
        assertFalse(texts(page).contains("私聊"));
        RecyclerView album = page.findViewById(R.id.mRvImg);

        // camera: the picture is taken into the file the app handed over
        page.findViewById(R.id.tvUpIm).performClick();
        // The photo sheet is a PopupWindow found through the application shadow; picking its
        // camera row dismisses it.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.rl_avaterpop_photo).performClick();
        assertFalse(sheet.isShowing());
        // Only the last path segment of EXTRA_OUTPUT is used: the test writes a real PNG at
        // temp/<segment> under external storage, as a camera would, then returns RESULT_OK with no
        // data.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(Environment.getExternalStorageDirectory(), "temp/" + output.getLastPathSegment()));
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        // The album list has one row once the upload has gone through.
        Ui.waitFor(() -> album.getChildCount() == 1);

        // gallery
        page.findViewById(R.id.tvUpIm).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_avaterpop_gallery).performClick();
        // The gallery path differs: the result carries a file: Uri of a picture written under DCIM
        // in its data.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/beach.png"));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Ui.waitFor(() -> album.getChildCount() == 2);
        // The backend holds both uploads, and the empty-album placeholder tvNoPhone is hidden.
        assertEquals(2, me(page).album.size());
        assertEquals(View.GONE, page.findViewById(R.id.tvNoPhone).getVisibility());

        // Deletes the first album row; the removal only happens after the dialog is confirmed.
        album.getChildAt(0).findViewById(R.id.imDele).performClick();
        confirm();
        Ui.waitFor(() -> album.getChildCount() == 1);
        assertEquals(1, me(page).album.size());
    }

    static File picture(File file) throws Exception {
        // The mkdirs result is not checked; if the directory cannot be made, the FileOutputStream
        // constructor throws.
        file.getParentFile().mkdirs();
        // Writes a solid 640x480 cyan PNG and returns the same file, so callers can pass it
        // straight into a path or Uri.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void squarePagesTheHistorySendsReceivesAndShowsThePinnedGift() throws Exception {
        State.User wang = room("失眠陪聊").owner, xiong = room("晚安故事").owner;
        // Twelve messages from one owner give more than the first page of ten, so paging can be
        // seen.
        synchronized (B.state) {
            for (int i = 1; i <= 12; i++) {
                State.SquareMessage m = new State.SquareMessage();
                // Ids come from the backend's shared counter, so they stay unique next to messages
                // other tests add.
                m.id = String.valueOf(B.state.nextHomeId++);
                m.user = wang;
                m.text = "第" + i + "条";
                m.time = "2026-08-01 21:00:00";
                B.state.square.add(m);
            }
        }
        // Pins a gift from one owner to the other; the banner shows the gift name and "x" plus the
        // count, here "火箭" and "x1".
        HomeApi.stick(B.state, xiong, wang, "火箭", "", "1");
        Activity_main host = home("13800000205", "阿乐");
        // imSquare opens the ticker, and llSquare on it opens the square screen.
        host.findViewById(R.id.imSquare).performClick();
        host.findViewById(R.id.llSquare).performClick();
        Activity_Square square = Ui.next(Activity_Square.class);
        Ui.waitFor(() -> texts(square).contains("第12条"));
        assertTrue(texts(square).containsAll(Arrays.asList("聊天广场", "老王", "大熊", "火箭", "x1")));
        // ten a page: pulling the list to its top brings the older ones
        RecyclerView list = square.findViewById(R.id.mRv);
        assertEquals(10, list.getAdapter().getItemCount());
        // A 3000 px pull drags the list from its top, which loads the older page.
        HomeTest.pull(list, 3000);
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 10);
        // Passes either when the oldest message is shown or when all twelve seeded ones are
        // counted.
        Ui.waitFor(() -> text(list, "第1条") != null || list.getAdapter().getItemCount() >= 12);
        Ui.screenshot(square, null, "square");

        // another user on the square's channel
        List<String> heard = new ArrayList<>();
        List<RtmChannel> channel = new ArrayList<>();
        // The peer joins the "square" channel under the owner's id; the short sleep gives the join
        // time before the app sends.
        RtmClient peer = rtmPeer("square", wang.id, heard, new ArrayList<>(), channel);
        Thread.sleep(200);

        ((EditText) square.findViewById(R.id.etInput)).setText("大家晚上好");
        Thread.sleep(1100);
        square.findViewById(R.id.btSendMsg).performClick();
        Ui.waitFor(() -> texts(square).contains("大家晚上好"));
        // The message just sent is last in the backend's list and is stored with roomId "square".
        State.SquareMessage sent = B.state.square.get(B.state.square.size() - 1);
        assertEquals(Arrays.asList("大家晚上好", "square"), Arrays.asList(sent.text, sent.roomId));
        // The list is read under its own lock because the RTM callback adds to it from another
        // thread; exactly one message containing the words must arrive.
        Ui.waitFor(() -> {
            synchronized (heard) {
                return heard.size() == 1 && heard.get(0).contains("大家晚上好");
            }
        });

        RtmMessage hello = peer.createMessage();
        // The app parses this JSON shape (text, add_time, user with id, nickname, sex) and must
        // show the text.
        hello.setText("{\"text\":\"欢迎新朋友\",\"add_time\":\"2026-08-01 21:05:00\",\"user\":{\"id\":\"" + wang.id + "\",\"nickname\":\"老王\",\"sex\":\"1\"}}");
        channel.get(0).sendMessage(hello, null);
        Ui.waitFor(() -> texts(square).contains("欢迎新朋友"));

        // a gift pinned meanwhile replaces the banner (MQTT)
        Ui.waitFor(() -> {
            HomeApi.stick(B.state, wang, xiong, "跑车", "", "2");
            Thread.sleep(100);
            return ((TextView) square.findViewById(R.id.tvGft)).getText().toString().equals("跑车");
        });
        // The second pin's count "2" shows as "x2".
        assertEquals("x2", ((TextView) square.findViewById(R.id.tvGiftNum)).getText().toString());
        // Signs the peer out and releases it so it does not stay in the channel for later tests.
        peer.logout(null);
        peer.release();
    }

    @Test
    public void squareShowsThePinnedGiftPillOnlyOnceAGiftIsPinned() throws Exception {
        synchronized (B.state) {
            B.state.squareStick = null; // nothing pinned: the list answers stick_info null
        }
        Activity_main host = home("13800000206", "阿空");
        host.findViewById(R.id.imSquare).performClick();
        host.findViewById(R.id.llSquare).performClick();
        Activity_Square square = Ui.next(Activity_Square.class);
        // The first list request is waited for before the screen is checked for the pill.
        Ui.waitFor(() -> B.last("api/v1/message/list") != null);
        Ui.quiet();
        assertFalse(texts(square).contains("送给"));
        // Pinning is retried each round for the same reason as in the square test, until the pill
        // shows both texts.
        Ui.waitFor(() -> {
            HomeApi.stick(B.state, room("失眠陪聊").owner, room("晚安故事").owner, "火箭", "", "1");
            Thread.sleep(100);
            return texts(square).containsAll(Arrays.asList("送给", "火箭"));
        });
    }

    /** Another client of the RTM stand-in: logs in as the user, joins the channel (put in channel) and keeps what it hears and who joins after it. */
    static RtmClient rtmPeer(String name, String userId, List<String> heard, List<String> joined, List<RtmChannel> channel) {
        // The three client callbacks do nothing; only channel events are recorded.
        RtmClient peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "YOUR_AGORA_APP_ID", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) {
            }

            public void onMessageReceived(RtmMessage message, String peerId) {
            }

            public void onTokenExpired() {
            }
        });
        // The channel is created and joined only inside the login success callback; onFailure is
        // empty, so a failed login leaves channel empty and the final wait never ends.
        peer.login("token", userId, new ResultCallback<Void>() {
            public void onSuccess(Void v) {
                RtmChannel c = peer.createChannel(name, new RtmChannelListener() {
                    public void onMemberCountUpdated(int i) {
                    }

                    public void onAttributesUpdated(List<RtmChannelAttribute> list) {
                    }

                    public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
                        // Both lists are guarded by the heard lock, including joined, so readers
                        // of either must lock heard.
                        synchronized (heard) {
                            heard.add(message.getText());
                        }
                    }

                    public void onMemberJoined(RtmChannelMember member) {
                        synchronized (heard) {
                            joined.add(member.getUserId());
                        }
                    }

                    public void onMemberLeft(RtmChannelMember member) {
                    }
                });
                // The join result is not awaited; the channel is added right after join is
                // requested, which is why the caller sleeps briefly afterwards.
                c.join(null);
                channel.add(c);
            }

            public void onFailure(ErrorInfo e) {
            }
        });
        // Blocks until the login callback has added the channel.
        Ui.waitFor(() -> !channel.isEmpty());
        return peer;
    }
}
