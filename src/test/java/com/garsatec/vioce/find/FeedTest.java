/*
 * Drives the posts screen against the backend's shared state. Each test signs in through the Find
 * helpers, seeds users, posts, likes and comments (locking the state as those helpers do), and
 * only then opens the feed, so the seeded posts are part of the first page the screen loads. Rows
 * are found by the text they show, and assertions read the views' texts, visibilities and
 * drawables. Later changes reach the screen only through a refresh, a scroll to the end, a tap
 * that fires the app's events, or a freshly opened screen.
 */
package com.garsatec.vioce.find;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.AppTestRunner;
import com.garsatec.vioce.R;
import com.garsatec.vioce.Ui;
import com.garsatec.vioce.ui.module.find.Activity_DongTaiXiangQing;
import com.garsatec.vioce.ui.module.find.Activity_find;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot and following feeds, and liking a post from the feed and from its detail. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest {

    /** The centre colour of the row's level badge, once loaded. */
    private static int badge(View row) {
        // The drawable is set later than the row is bound, so the method waits for it. It then
        // draws the drawable into an 8×8 bitmap and samples the centre pixel, which lets badges be
        // compared without knowing their resource ids.
        ImageView v = row.findViewById(R.id.iv_level);
        Ui.waitFor(() -> v.getDrawable() != null);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        v.getDrawable().setBounds(0, 0, 8, 8);
        v.getDrawable().draw(new android.graphics.Canvas(b));
        return b.getPixel(4, 4);
    }

    @Test
    public void hotFeedShowsPostsAndPagesAndFollowingFeedShowsFollowedUsers() throws Exception {
        State.User me = Find.login("13900080001", "读者");
        State.User poet = Find.other("诗人");
        // The newcomer keeps the default charm, so the two rows' badges should differ.
        poet.charm = 600; // charm level 3
        // These 16 posts are moved 100 to 115 hours into the past, so they sort after the posts
        // made below. With the 5 posts that follow there are 21 in all.
        for (int i = 0; i < 16; i++)
            Find.post(poet, "旧文" + i, 0).time -= 3600_000L * (100 + i);
        // A one-byte stored file is enough for the row to take the video layout.
        Find.post(poet, "看视频", 0).videoUrl = Find.state().storeFile("clip.mp4", new byte[]{1});
        // The last argument is the photo count: 6 gives the grid, 4 the four-photo layout and 1
        // the single image checked below.
        Find.post(poet, "九宫格", 6);
        Find.post(poet, "四张", 4);
        State.Post one = Find.post(poet, "你好[face:3]世界[face:107]", 1);
        Find.post(Find.other("新人"), "新人报到", 0);
        // Both likers show in the row's like list, and a separator follows every name but the
        // last.
        one.likes.add(poet.id);
        one.likes.add(me.id);
        // Four comments: the row shows the first three and sums up the remaining 4 − 3 = 1 as
        // "展示更多1条".
        for (String c : new String[]{"一", "二", "三", "四"})
            Find.comment(one, poet, "评论" + c);
        Activity_find feed = Find.openFeed();
        RecyclerView hot = Find.list(feed, 0);

        // each row shows its author's level badge: a new user's differs from the poet's
        int newcomer = badge(Find.row(hot, "新人报到"));
        View row = Find.row(hot, "世界");
        assertTrue(newcomer != badge(row));
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.tv_context)).getText();
        // Each face tag becomes one object-replacement character carrying an ImageSpan. Spaces are
        // dropped so that only the text and the two placeholders are compared.
        assertEquals("你好\uFFFC世界\uFFFC", text.toString().replace(" ", ""));
        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_only_one).getVisibility());
        assertEquals("[诗人，, 读者]", Ui.texts(row.findViewById(R.id.flowLayout)).toString());
        assertTrue(Ui.texts(row).containsAll(java.util.Arrays.asList("诗人：评论一", "诗人：评论三", "展示更多1条")));
        assertFalse(Ui.texts(row).contains("诗人：评论四"));
        // The screenshot waits for the single photo so that it is not captured blank.
        Ui.waitFor(() -> ((ImageView) row.findViewById(R.id.iv_only_one)).getDrawable() != null);
        Ui.screenshot(feed, null, "find_hot_feed");
        assertEquals(View.VISIBLE, Find.row(hot, "四张").findViewById(R.id.rl_only_fore).getVisibility());
        RecyclerView grid = Find.row(hot, "九宫格").findViewById(R.id.rv_image);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Find.row(hot, "看视频").findViewById(R.id.rl_playVideo).getVisibility());

        // pull to refresh brings a new post; scrolling to the end loads the next page
        Find.post(poet, "刚刚发布", 0);
        // The wait has a condition that already holds, so it only gives the scroll a turn to
        // settle before the pull.
        hot.scrollToPosition(0);
        Ui.waitFor(() -> true);
        Find.pullDown(feed.findViewById(R.id.xRefreshView));
        // The expected count is one more than the posts loaded: the first page holds 15.
        Ui.waitFor(() -> hot.getAdapter().getItemCount() == 15 + 1 && Find.row(hot, "刚刚发布") != null);
        // Read after the refresh, so the new post is counted: 21 + 1 = 22.
        int total = Find.state().posts.size();
        hot.scrollToPosition(0);
        Ui.waitFor(() -> true);
        hot.scrollBy(0, 100000);
        // 22 posts give a first page of 15 and a second of 7, so the adapter ends at 22 + 1 = 23.
        // The min keeps the check at two pages of 15.
        Ui.waitFor(() -> hot.getAdapter().getItemCount() == Math.min(total, 30) + 1);

        // 关注: empty until the user follows someone; then only the followed users' posts
        assertEquals(View.VISIBLE, ((View) Find.list(feed, 1).getParent().getParent()).findViewById(R.id.ll_noAttention).getVisibility());
        synchronized (Find.state()) {
            me.follows.add(poet.id);
        }
        // The following tab was already loaded empty, so a new screen is opened to load it again
        // with the follow in place.
        Activity_find again = Find.openFeed();
        RecyclerView following = Find.list(again, 1);
        // More than one item means at least one post besides the extra item.
        Ui.waitFor(() -> following.getAdapter() != null && following.getAdapter().getItemCount() > 1);
        assertTrue(Ui.texts(Find.row(following, "刚刚发布")).contains("诗人"));
        assertEquals(View.GONE, ((View) following.getParent().getParent()).findViewById(R.id.ll_noAttention).getVisibility());
    }

    @Test
    public void likeFromFeedAndFromDetailStayInStep() throws Exception {
        State.User me = Find.login("13900080002", "点赞者");
        State.Post post = Find.post(Find.other("作者"), "求赞", 0);
        Activity_find feed = Find.openFeed();
        RecyclerView hot = Find.list(feed, 0);
        View row = Find.row(hot, "求赞");
        // The detail step below checks this same row object, so the post has to be the first row.
        assertEquals(0, hot.getChildAdapterPosition(row));

        // The like control toggles: the first tap adds the user to the post's likes and the like
        // list, and the second tap removes them.
        row.findViewById(R.id.ll_zan).performClick();
        Ui.waitFor(() -> post.likes.contains(me.id) && Ui.texts(row.findViewById(R.id.flowLayout)).contains("点赞者"));
        assertEquals(R.drawable.find_zan_click, resource((ImageView) row.findViewById(R.id.iv_zan)));
        row.findViewById(R.id.ll_zan).performClick();
        // With no likers left, the like list is hidden rather than shown empty.
        Ui.waitFor(() -> !post.likes.contains(me.id) && row.findViewById(R.id.flowLayout).getVisibility() == View.GONE);

        // liking in the detail redraws the first feed row through the events
        row.findViewById(R.id.view_all).performClick();
        Activity_DongTaiXiangQing detail = Ui.next(Activity_DongTaiXiangQing.class);
        // The scroll view becomes visible once the detail has loaded the post, so the like tap
        // must wait for it.
        Ui.waitFor(() -> detail.findViewById(R.id.xScrollView).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_zan).performClick();
        // The feed row was not tapped; it changes only because the detail's like reached it.
        Ui.waitFor(() -> post.likes.contains(me.id) && Ui.texts(row.findViewById(R.id.flowLayout)).contains("点赞者"));
        assertEquals(R.drawable.find_zan_click, resource((ImageView) row.findViewById(R.id.iv_zan)));
        assertEquals(R.drawable.find_zan_click, resource((ImageView) detail.findViewById(R.id.iv_zan)));
        assertTrue(Ui.texts(detail.findViewById(R.id.flowLayout)).contains("点赞者"));
    }

    @Test
    public void ownCommentDeletedInTheFeedAndFollowingFeedEndsWithItsList() throws Exception {
        State.User me = Find.login("13900080012", "翻页者");
        State.User writer = Find.other("写手");
        // The follow is set before the screen opens, so the following tab's first load already
        // holds the writer's posts.
        me.follows.add(writer.id);
        for (int i = 0; i < 16; i++)
            Find.post(writer, "连载" + i, 0).time -= 60_000L * (16 - i);
        State.Post post = Find.post(writer, "求评论", 0);
        Find.comment(post, writer, "楼主自评");
        Find.comment(post, me, "我来评论");
        Activity_find feed = Find.openFeed();
        RecyclerView comments = Find.row(Find.list(feed, 0), "求评论").findViewById(R.id.rv_comment);
        // Child 1 is the user's own comment. Tapping the span over its text opens a dialog.
        Find.tapSpan((TextView) comments.getChildAt(1).findViewById(R.id.tv_name1), "我来评论");
        // The dialog's tvCancel button is the one that deletes: afterwards only the writer's
        // comment is left.
        Ui.dialog().findViewById(R.id.tvCancel).performClick();
        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("[写手：楼主自评]", Ui.texts(comments).toString());

        // 关注: 17 posts → pages of 15 and 2, then an empty page ends loading and keeps the list
        RecyclerView following = Find.list(feed, 1);
        // Adapter counts go 16, 18, 18: the first page of 15, then the last 2, then an empty page
        // that leaves the list as it was.
        for (int expected : new int[]{15, 17, 17}) {
            Ui.waitFor(() -> following.getAdapter() != null && following.getAdapter().getItemCount() == expected + 1);
            // Each pass scrolls to the end to ask for the next page, then moves time on so the
            // load can finish before the next check.
            Thread.sleep(100);
            following.scrollBy(0, 100000);
            Ui.advance(600);
        }
        // An empty page must not swap the list for the no-follow view.
        assertEquals(View.VISIBLE, ((View) following.getParent()).getVisibility());
    }

    /**
     * Reads the resource id that Robolectric's shadow records for a drawable built from a
     * resource, so the like icons can be compared by id.
     */
    static int resource(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
