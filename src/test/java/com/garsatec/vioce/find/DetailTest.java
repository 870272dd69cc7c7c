/*
 * Exercises the post detail screen and the feed rows that lead to it. Find's helpers log in,
 * create other users, posts, comments and likes in the backend state, and open the feed. The tests
 * tap views under Robolectric, then check both what the screens list and what landed on the
 * State.Post objects, since the screens read those through the backend. detail() takes the next
 * started detail screen and waits for its content to show. Some steps sleep real time, because
 * sends and profile taps are taken at most once a second.
 */
package com.garsatec.vioce.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garsatec.vioce.AppTestRunner;
import com.garsatec.vioce.R;
import com.garsatec.vioce.Ui;
import com.garsatec.vioce.tools.find.dongtai.PhotoView;
import com.garsatec.vioce.ui.module.common.Activity_Video_Play;
import com.garsatec.vioce.ui.module.find.Activity_DongTaiXiangQing;
import com.garsatec.vioce.ui.module.find.Activity_Photo_Look;
import com.garsatec.vioce.ui.module.find.Activity_find;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.State;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A post's detail: comments and replies with the emoji panel, deletes, share, profiles, photos and video. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

    /**
     * Takes the next started detail activity and waits until its scroll view is VISIBLE, which the
     * tests treat as the post having loaded.
     */
    private static Activity_DongTaiXiangQing detail() {
        Activity_DongTaiXiangQing detail = Ui.next(Activity_DongTaiXiangQing.class);
        Ui.waitFor(() -> detail.findViewById(R.id.xScrollView).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static void send(Activity_DongTaiXiangQing detail, String text) throws InterruptedException {
        ((EditText) detail.findViewById(R.id.et_context)).append(text);
        Thread.sleep(1000); // the send button takes one tap a second
        detail.findViewById(R.id.tv_send_message).performClick();
    }

    @Test
    public void detailShowsGiftsAndTakesCommentsRepliesAndDeletes() throws Exception {
        // Logs in the commenting user.
        State.User me = Find.login("13900080003", "评论者");
        State.User author = Find.other("楼主"), fan = Find.other("粉丝");
        State.Post post = Find.post(author, "看我的新照片", 1);
        // Gives the post one like and one comment from the fan, so the detail shows both.
        post.likes.add(fan.id);
        Find.comment(post, fan, "好看");
        // A gift of 5 from the fan to the author, tied to the post through recordId.
        State.Gift gift = new State.Gift();
        gift.fromId = fan.id;
        gift.toId = author.id;
        gift.recordId = post.id;
        gift.num = 5;
        // The gift list is changed under the state's lock.
        synchronized (Find.state()) {
            Find.state().gifts.add(gift);
        }
        // A post of the logged-in user, deleted at the end.
        State.Post mine = Find.post(me, "我的动态", 0);
        Activity_find feed = Find.openFeed();
        RecyclerView hot = Find.list(feed, 0);
        // The row's comment control opens the detail.
        Find.row(hot, "看我的新照片").findViewById(R.id.ll_comment).performClick();
        Activity_DongTaiXiangQing detail = detail();
        assertTrue(Ui.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("看我的新照片", "粉丝", "粉丝：好看")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_huifu).getVisibility());
        // The gift control shows the gift list with the giver and the count "X5".
        detail.findViewById(R.id.ll_gift).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_gift).getVisibility());
        Ui.waitFor(() -> Ui.texts(detail.findViewById(R.id.rv_gift)).containsAll(java.util.Arrays.asList("粉丝", "X5")));

        // a comment with a face from the emoji panel
        detail.findViewById(R.id.ll_comment).performClick();
        // Opens the face panel; advancing 300 ms of the Robolectric clock lets it show.
        detail.findViewById(R.id.iv_faceIcon).performClick();
        Ui.advance(300);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.face).getVisibility());
        ViewPager faces = detail.findViewById(R.id.face).findViewById(R.id.view_pager);
        ((GridView) faces.getChildAt(0)).performItemClick(null, 2, 2);
        EditText input = detail.findViewById(R.id.et_context);
        // Picking grid position 2 on the first face page puts exactly one ImageSpan in the input.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        send(detail, "真好");
        Ui.waitFor(() -> post.comments.size() == 2 && Ui.texts(detail.findViewById(R.id.rv_comment)).size() == 2);
        // The face is stored as a text tag: position 2 becomes "[face:3]", one-based. A top-level
        // comment has toUserId "0".
        assertEquals("[face:3]真好", post.comments.get(1).content);
        assertEquals("0", post.comments.get(1).toUserId);
        Ui.screenshot(detail, null, "find_detail");

        // a reply to the fan's comment, then my own comment deleted
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // Tapping the fan's comment text turns the next send into a reply, shown in the hint.
        Find.tapSpan((TextView) comments.getChildAt(0).findViewById(R.id.tv_name1), "好看");
        assertEquals("回复：粉丝", ((EditText) detail.findViewById(R.id.et_context)).getHint().toString());
        send(detail, "谢谢");
        Ui.waitFor(() -> post.comments.size() == 3 && Ui.texts(comments).contains("评论者回复粉丝：谢谢"));
        // The reply records the fan as its target.
        assertEquals(fan.id, post.comments.get(2).toUserId);
        // Tapping the user's own reply offers deletion, and tvCancel carries it out.
        Find.tapSpan((TextView) comments.getChildAt(2).findViewById(R.id.tv_name1), "谢谢");
        Dialog confirm = Ui.dialog();
        assertTrue(Ui.texts(confirm.getWindow().getDecorView()).contains("删除我的评论"));
        confirm.findViewById(R.id.tvCancel).performClick();
        Ui.waitFor(() -> post.comments.size() == 2 && Ui.texts(comments).size() == 2);
        assertFalse(Ui.texts(comments).contains("评论者回复粉丝：谢谢"));

        // a comment with "=" before a face keeps its text and the image in order
        detail.findViewById(R.id.ll_comment).performClick();
        // The text goes into the same input, and the panel is hidden and reopened before a face is
        // picked.
        input.append("1+1=2");
        detail.findViewById(R.id.iv_face_gone).performClick();
        detail.findViewById(R.id.iv_faceIcon).performClick();
        Ui.advance(300);
        ((GridView) faces.getChildAt(0)).performItemClick(null, 2, 2);
        // Sends what the input already holds without adding text.
        send(detail, "");
        Ui.waitFor(() -> post.comments.size() == 3 && Ui.texts(comments).size() == 3);
        assertEquals("评论者：1+1=2\uFFFC", ((TextView) comments.getChildAt(2).findViewById(R.id.tv_name1)).getText().toString());

        // my own post deleted from its detail: the screen closes and the feed row goes
        View myRow = Find.row(hot, "我的动态");
        // Counts the feed rows before the delete.
        int rows = hot.getAdapter().getItemCount();
        myRow.findViewById(R.id.view_all).performClick();
        Activity_DongTaiXiangQing own = detail();
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_delete).getVisibility());
        own.findViewById(R.id.tv_delete).performClick();
        Ui.dialog().findViewById(R.id.tvCancel).performClick();
        // Deleting finishes the detail and removes exactly one feed row.
        Ui.waitFor(() -> own.isFinishing() && hot.getAdapter().getItemCount() == rows - 1);
        assertFalse(Find.state().posts.contains(mine));
    }

    @Test
    public void shareAndProfilesFromFeedAndDetail() throws Exception {
        Find.login("13900080004", "访客");
        State.User author = Find.other("分享者"), liker = Find.other("赞友"), talker = Find.other("话痨");
        State.Post post = Find.post(author, "分享这条", 0);
        post.likes.add(liker.id);
        Find.comment(post, talker, "沙发");
        Activity_find feed = Find.openFeed();
        View row = Find.row(Find.list(feed, 0), "分享这条");
        // The more control opens a share dialog with three targets, and picking one dismisses it.
        row.findViewById(R.id.rl_more).performClick();
        Dialog share = Ui.dialog();
        assertTrue(Ui.texts(share.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("微信", "朋友圈", "QQ")));
        share.findViewById(R.id.ll_weixin).performClick();
        assertFalse(share.isShowing());

        Thread.sleep(1000); // profile taps are taken once a second
        // The author's avatar on the row opens their profile.
        row.findViewById(R.id.iv_icon).performClick();
        assertProfile(author);
        ((android.view.ViewGroup) row.findViewById(R.id.flowLayout)).getChildAt(0).performClick();
        // A liker's avatar in the flow layout opens the liker's profile.
        assertProfile(liker);
        Thread.sleep(1000);
        RecyclerView comments = row.findViewById(R.id.rv_comment);
        // Tapping the commenter's name span opens their profile rather than starting a reply.
        Find.tapSpan((TextView) comments.getChildAt(0).findViewById(R.id.tv_name1), "话痨");
        assertProfile(talker);

        row.findViewById(R.id.view_all).performClick();
        Activity_DongTaiXiangQing detail = detail();
        RecyclerView detailComments = detail.findViewById(R.id.rv_comment);
        // The same name tap works in the detail's comment list.
        Find.tapSpan((TextView) detailComments.getChildAt(0).findViewById(R.id.tv_name1), "话痨");
        assertProfile(talker);
        detail.findViewById(R.id.iv_icon).performClick();
        assertProfile(author);
    }

    /**
     * Reads the next started intent and checks it opens Activity_UserHome for that user's ID.
     */
    private static void assertProfile(State.User user) {
        Intent intent = Find.started();
        assertEquals(Activity_UserHome.class.getName(), intent.getComponent().getClassName());
        assertEquals(user.id, intent.getStringExtra("seller_id"));
    }

    /**
     * The page whose left edge equals the pager's scroll offset is the one on screen; returns null
     * if none lines up.
     */
    private static PhotoView shownPhoto(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i).findViewById(R.id.imageView);
        return null;
    }

    @Test
    public void photoViewerAndVideoPlay() throws Exception {
        Find.login("13900080005", "观众");
        State.User author = Find.other("摄影师");
        Find.post(author, "六张图", 6);
        State.Post video = Find.post(author, "一段视频", 0);
        // The video URL points at a one-byte file stored in the backend.
        video.videoUrl = Find.state().storeFile("clip.mp4", new byte[]{0});
        Activity_find feed = Find.openFeed();
        RecyclerView grid = Find.row(Find.list(feed, 0), "六张图").findViewById(R.id.rv_image);
        // Opens the viewer on the third image.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity_Photo_Look look = Ui.next(Activity_Photo_Look.class);
        // The viewer gets all six URLs and starts at position 2.
        assertEquals(6, look.getIntent().getStringArrayListExtra("url").size());
        ViewPager pager = look.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        PhotoView shown = shownPhoto(pager);
        Ui.waitFor(() -> shown.getDrawable() != null);
        // The two taps are 100 ms apart, close enough to count as a double tap.
        tap(shown, 0);
        tap(shown, 100); // a double tap zooms and keeps the viewer open
        Ui.advance(500);
        assertFalse(look.isFinishing());
        // The 2000 ms offset keeps this tap apart from the earlier pair.
        tap(shown, 2000); // a single tap closes it
        Ui.advance(500);
        assertTrue(look.isFinishing());

        // turning the phone rebuilds the viewer: it stays open and shows the picture again
        ActivityController<Activity_Photo_Look> turned = Robolectric.buildActivity(Activity_Photo_Look.class, look.getIntent()).setup();
        // A fresh viewer from the same intent, kept to check it is not finished by the rebuild.
        Activity_Photo_Look before = turned.get();
        turned.recreate();
        assertFalse(before.isFinishing());
        // The rebuilt viewer has its own pager, so the photo is looked up again.
        PhotoView again = shownPhoto(turned.get().findViewById(R.id.view_pager));
        Ui.waitFor(() -> again.getDrawable() != null);
        turned.get().finish();

        View videoRow = Find.row(Find.list(feed, 0), "一段视频");
        // The row's play control opens the full-screen player.
        videoRow.findViewById(R.id.rl_playVideo).performClick();
        Activity_Video_Play play = Ui.next(Activity_Video_Play.class);
        JZVideoPlayerStandard player = play.findViewById(R.id.ms_jzVideo);
        assertEquals(video.videoUrl, player.getCurrentUrl());
        // The player is given the post's URL and moves into preparing.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        play.finish();

        videoRow.findViewById(R.id.view_all).performClick();
        Activity_DongTaiXiangQing detail = detail();
        // The detail shows its own inline player for the video post.
        JZVideoPlayerStandard inline = detail.findViewById(R.id.xiaoVideo);
        assertEquals(View.VISIBLE, inline.getVisibility());
        assertEquals(video.videoUrl, inline.getCurrentUrl());
        inline.startButton.performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, inline.currentState);
    }

    private static void tap(View v, long at) {
        // Both events are stamped at the offset from now. ACTION_UP comes 50 ms after ACTION_DOWN,
        // and both land at (50, 50) in the view.
        long t = SystemClock.uptimeMillis() + at;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void everyCommentShowsWhenTheDetailIsScrolled() throws Exception {
        Find.login("13900080006", "翻页者");
        State.User author = Find.other("晒图者"), talker = Find.other("常客");
        // Four images and four comments make the detail taller than the screen.
        State.Post post = Find.post(author, "四张图四条评论", 4);
        for (int i = 1; i <= 4; i++)
            Find.comment(post, talker, "第" + i + "条评论");
        Find.row(Find.list(Find.openFeed(), 0), "四张图四条评论").findViewById(R.id.view_all).performClick();
        Activity_DongTaiXiangQing detail = detail();
        android.widget.ScrollView scroll = detail.findViewById(R.id.xScrollView);
        // Scrolls to the bottom on every check, so rows laid out after an earlier check are also
        // reached.
        Ui.waitFor(() -> {
            scroll.fullScroll(View.FOCUS_DOWN);
            return Ui.texts(detail.findViewById(R.id.rv_comment)).contains("常客：第4条评论");
        });
    }
}
