/*
 * Starts home-area screens directly with Robolectric and drives them against the in-process
 * backend state that HomeTest exposes as the static B. Each test logs a session in with
 * Session.login and seeds or reads B.state while holding its lock. It then builds the activity
 * with the extras that screen reads and waits with Ui.waitFor for the asynchronous load before
 * asserting on views, toasts, started intents or the state. The public-chat test also opens a
 * second RTM client on the chat's channel, so that messages can be heard and injected from outside
 * the screen.
 */
package com.garsatec.vioce;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsatec.vioce.find.Find;
import com.garsatec.vioce.ui.module.home.Activity_ChatP;
import com.garsatec.vioce.ui.module.home.Activity_Home;
import com.garsatec.vioce.ui.module.home.Activity_NewP;
import com.garsatec.vioce.ui.module.home.Activity_Pertion_Attention;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.FindApi;
import backend.State;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import static com.garsatec.vioce.HomeTest.B;
import static com.garsatec.vioce.HomeTest.room;
import static com.garsatec.vioce.HomeTest.text;
import static com.garsatec.vioce.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home screens that nothing in the app opens, started as Android would start them: the category
 * room list, new people, a user's posts and the public chat.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnopenedHomeScreensTest {

    /**
     * Runs a fresh HomeTest's settle after every test here, so whatever that does between
     * HomeTest's own tests happens between these too.
     */
    @After
    public void settle() throws Exception {
        new HomeTest().settle();
    }

    @Test
    public void categoryRoomsShowTheCategoryEnterARoomAndRefuseAnUnknownOne() throws Exception {
        // The first launch passes an unknown category ID, and the screen must refuse it with the
        // toast "分类不存在" rather than show an empty list.
        Session.login("13800017001", "分类客");
        Robolectric.buildActivity(Activity_Home.class, new Intent().putExtra("cat_id", "99").putExtra("cat_name", "无")).setup();
        Ui.waitFor(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Category 2 is a known one: the wait holds only once the title from cat_name and both of
        // its rooms are on screen.
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class,
                new Intent().putExtra("cat_id", "2").putExtra("cat_name", "情感")).setup().get();
        Ui.waitFor(() -> texts(home).containsAll(Arrays.asList("情感", "深夜情感电台", "失眠陪聊")));
        // Each room row shows its number after the prefix "ID：", taken from the seeded room.
        assertTrue(texts(home).contains("ID：" + room("失眠陪聊").number));
        Ui.screenshot(home, null, "category_rooms");
        // This sleeps real time, not the Robolectric clock, so anything gated on wall-clock time
        // since the screen opened has passed before the tap.
        Thread.sleep(1100);
        ((View) text(home.getWindow().getDecorView(), "失眠陪聊").getParent()).performClick();
        // The tap lands on the parent of the room-name text, that is the row, and
        // HomePagesTest.joined confirms the room was entered.
        Ui.waitFor(() -> HomePagesTest.joined(room("失眠陪聊").id));
    }

    @Test
    public void newPeopleShowTheNewestFirstAndOpenOneButNotSignedOut() throws Exception {
        // The screen is started before any login in this test and must refuse with "请先登录".
        Robolectric.buildActivity(Activity_NewP.class).setup();
        Ui.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // 甲 registers before 乙 and its ID is kept, because the later row tap must open 甲's page.
        String first = Session.login("13800017002", "新人甲").getId();
        Session.login("13800017003", "新人乙");
        Activity_NewP page = Robolectric.buildActivity(Activity_NewP.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.mRv);
        // Waits until more than two rows are laid out before reading the first two.
        Ui.waitFor(() -> grid.getChildCount() > 2);
        // Newest first: 乙 logged in last, so it is at position 0 and 甲 at position 1.
        assertEquals("新人乙", ((TextView) grid.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("新人甲", ((TextView) grid.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        Ui.screenshot(page, null, "new_people");
        // Tapping 甲's row starts Activity_UserHome, and the started intent is read back from the
        // shadow application to check its seller_id.
        grid.getChildAt(1).performClick();
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_UserHome.class.getName(), user.getComponent().getClassName());
        assertEquals(first, user.getStringExtra("seller_id"));
        View back = page.findViewById(R.id.rlBack);
        // The back control holds the single text "返回", and tapping it finishes the screen.
        assertEquals("[返回]", Ui.texts(back).toString());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void userPostsListThemAndDeleteOwnCommentAndPostOnlyOnOwnPage() throws Exception {
        // Resolves the backend's user object from the ID the login returns.
        State.User me = B.state.user(Session.login("13800017004", "动态主").getId());
        State.Post older, newer;
        // Posts and comments are changed while holding B.state's lock.
        synchronized (B.state) {
            older = FindApi.addPost(B.state, me, "第一条动态", 0);
            // Backdates the first post by 60,000 ms (one minute), so the second post sorts before
            // it even when both are added in the same millisecond.
            older.time -= 60_000;
            newer = FindApi.addPost(B.state, me, "第二条动态", 0);
            State.Comment c = new State.Comment();
            // nanoTime keeps the comment ID distinct from any other made in the run.
            c.id = "u17c" + System.nanoTime();
            c.userId = me.id;
            c.content = "自己的评论";
            older.comments.add(c);
        }
        // someone else's page offers no 删除
        State.User amu = room("深夜情感电台").owner;
        // Opens the page of the owner of "深夜情感电台", whose name shows as 阿木, to check that another
        // user's post offers no delete.
        Activity_Pertion_Attention other = Robolectric.buildActivity(Activity_Pertion_Attention.class,
                new Intent().putExtra("seller_id", amu.id)).setup().get();
        RecyclerView theirs = other.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> theirs.getChildCount() > 0 && texts(other).contains("阿木"));
        // The delete control on that user's first post is GONE.
        assertEquals(View.GONE, theirs.getChildAt(0).findViewById(R.id.tv_delete).getVisibility());

        // The same screen for the logged-in user's own ID.
        Activity_Pertion_Attention page = Robolectric.buildActivity(Activity_Pertion_Attention.class,
                new Intent().putExtra("seller_id", me.id)).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> list.getChildCount() >= 2);
        // The newer post is at the top, and the comment below is shown as "author：content".
        assertTrue(Ui.texts(list.getChildAt(0)).containsAll(Arrays.asList("动态主", "第二条动态")));
        assertTrue(Ui.texts(list.getChildAt(1)).containsAll(Arrays.asList("第一条动态", "动态主：自己的评论")));
        assertTrue(texts(page).contains("个人动态"));
        Ui.screenshot(page, null, "user_posts");

        RecyclerView comments = list.getChildAt(1).findViewById(R.id.rv_comment);
        // Tapping the comment's text span opens a dialog offering "删除我的评论". The button with ID
        // tvCancel is the one that carries out the delete, as the wait below shows.
        Find.tapSpan(comments.getChildAt(0).findViewById(R.id.tv_name1), "自己的评论");
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("删除我的评论"));
        Ui.dialog().findViewById(R.id.tvCancel).performClick();
        Ui.waitFor(() -> older.comments.isEmpty() && !texts(page).contains("动态主：自己的评论"));

        // Deleting the post goes through the same kind of dialog, again confirmed with tvCancel.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        Ui.dialog().findViewById(R.id.tvCancel).performClick();
        Ui.waitFor(() -> !texts(page).contains("第一条动态"));
        // The backend's post list loses only the older post; the newer one stays both there and on
        // the page.
        assertFalse(B.state.posts.contains(older));
        assertTrue(B.state.posts.contains(newer) && texts(page).contains("第二条动态"));
    }

    @Test
    public void publicChatShowsTheSquareSendsWithATopicHearsOthersAndRefusesAnEmptyMessage() throws Exception {
        // Seeds one square message from the owner of "失眠陪聊", shown as 老王, so the chat has history
        // to load.
        State.User wang = room("失眠陪聊").owner;
        synchronized (B.state) {
            State.SquareMessage m = new State.SquareMessage();
            // The message ID comes from the state's running counter, and post-increment leaves the
            // counter ready for the next one.
            m.id = String.valueOf(B.state.nextHomeId++);
            m.user = wang;
            m.text = "公屏有人吗";
            m.time = "2026-08-01 21:00:00";
            B.state.square.add(m);
        }
        // another client on the public chat's channel
        List<String> heard = new ArrayList<>(), joined = new ArrayList<>();
        // rtmPeer fills these lists. heard and joined are read under heard's lock below, and
        // channel's first entry is used later to send into the chat.
        List<RtmChannel> channel = new ArrayList<>();
        // The peer joins the "publicchat" channel as 老王's ID.
        RtmClient peer = HomePagesTest.rtmPeer("publicchat", wang.id, heard, joined, channel);

        String me = Session.login("13800017005", "公屏客").getId();
        Activity_ChatP chat = Robolectric.buildActivity(Activity_ChatP.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.mRv);
        // Waits for the adapter and the topic chip "交友" before scrolling, because scrollToPosition
        // needs the item count.
        Ui.waitFor(() -> list.getAdapter() != null && texts(chat).contains("交友"));
        // the newest page, oldest first: the last message at the bottom
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // With the list scrolled to its last item, the square title, the seeded sender and the
        // seeded message are all visible.
        Ui.waitFor(() -> texts(chat).containsAll(Arrays.asList("聊天广场", "老王", "公屏有人吗")));
        // The peer must see this user join the channel before anything is sent, otherwise the
        // message sent below could go out before the peer listens.
        Ui.waitFor(() -> {
            synchronized (heard) {
                return joined.contains(me);
            }
        });

        // Send with an empty input is refused with a toast and sends nothing.
        chat.findViewById(R.id.btSend).performClick();
        assertEquals("发送消息不能为空", ShadowToast.getTextOfLatestToast());

        // Tapping the "交友" topic chip attaches the topic, so the row shows "交友大家好", topic then
        // text.
        text(chat.findViewById(R.id.mRvText), "交友").performClick();
        ((EditText) chat.findViewById(R.id.edText)).setText("大家好");
        chat.findViewById(R.id.btSend).performClick();
        Ui.waitFor(() -> texts(chat).contains("交友大家好"));
        // The newest square entry is the one just sent. Its text excludes the topic, which travels
        // as a separate "topic" parameter on the index/addpublicchat request.
        State.SquareMessage sent = B.state.square.get(B.state.square.size() - 1);
        // Reads back the stored text, the sender's ID and the topic sent with that request in one
        // assertion.
        assertEquals(Arrays.asList("大家好", me, "交友"), Arrays.asList(sent.text, sent.user.id, B.last("index/addpublicchat").get("topic")));
        // The peer hears exactly one channel message, and it carries the text.
        Ui.waitFor(() -> {
            synchronized (heard) {
                return heard.size() == 1 && heard.get(0).contains("大家好");
            }
        });

        // The injected message is a JSON object with text, add_time and a nested user holding
        // user_id and nickname, the fields the screen shows.
        RtmMessage hello = peer.createMessage();
        hello.setText("{\"text\":\"欢迎欢迎\",\"add_time\":\"2026-08-01 21:05:00\",\"user\":{\"user_id\":\"" + wang.id + "\",\"nickname\":\"老王\"}}");
        // Passes no result callback to sendMessage.
        channel.get(0).sendMessage(hello, null);
        Ui.waitFor(() -> texts(chat).contains("欢迎欢迎"));
        Ui.screenshot(chat, null, "public_chat");
        // Logs the peer out and releases it, so the extra client does not outlive the test.
        peer.logout(null);
        peer.release();
    }
}
