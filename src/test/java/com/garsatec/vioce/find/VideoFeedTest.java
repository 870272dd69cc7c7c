/*
 * Checks the short-video feed that Fragment_find shows and the one-video mode of
 * Activity_Video_Play. Videos go straight into Find.state().videos, each with a stored file as its
 * url and a time some minutes back. Host puts the fragment into the player layout. Each test waits
 * until the RecyclerView has laid out a holder, then checks the page text, the player's url and
 * state, a like, the share dialog and the author's profile Intent. The feed test also checks that
 * scrolling to the last item loads more.
 */
package com.garsatec.vioce.find;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garsatec.vioce.AppTestRunner;
import com.garsatec.vioce.R;
import com.garsatec.vioce.Ui;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.ui.module.common.Activity_Video_Play;
import com.garsatec.vioce.ui.module.find.Fragment_find;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.myview.MyVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.State;
import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The short-video feed (Fragment_find): paging, autoplay, like, share, the author's profile. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFeedTest {

    /** Nothing in the app shows the feed mode of Fragment_find: this host stands in for its place. */
    public static class Host extends BaseActivity {
        @Override
        protected int initLayout() {
            // Reuses the player activity's layout so the fragment can go into its ms_flVideo
            // container.
            return R.layout.ms_activity_video_play;
        }

        @Override
        protected void initData() {
            // The layout's own player is hidden so that only the fragment's feed is seen.
            findViewById(R.id.ms_jzVideo).setVisibility(View.GONE);
            // commitNow adds the fragment synchronously, so its views exist once setup() returns.
            getSupportFragmentManager().beginTransaction().add(R.id.ms_flVideo, new Fragment_find()).commitNow();
        }
    }

    private static State.Video video(State.User user, String content, int minutesAgo) {
        synchronized (Find.state()) {
            State.Video v = new State.Video();
            // nanoTime keeps the ids of videos made in the same millisecond apart; the id also
            // names the stored file.
            v.id = "test" + System.nanoTime();
            v.user = user;
            v.content = content;
            // The url that storeFile returns is the one the player is later expected to load.
            v.url = Find.state().storeFile(v.id + ".mp4", new byte[]{1});
            v.published = true;
            // The minutes back set the order: the video made with 0 is the newest and is expected
            // at position 0.
            v.time = System.currentTimeMillis() - minutesAgo * 60000L;
            Find.state().videos.add(v);
            return v;
        }
    }

    private static MyVideoPlayer player(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out yet, so callers
        // wait for the holder first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.jzVideo);
    }

    @Test
    public void feedPagesAutoplaysLikesSharesAndOpensTheAuthor() throws Exception {
        State.User me = Find.login("13900080008", "刷视频");
        State.User maker = Find.other("up主");
        State.Video top = video(maker, "最新一条", 0);
        // Twelve videos in all. The first page shows 10, as checked below, so the remaining two
        // can only come with the next page.
        for (int i = 1; i < 12; i++)
            video(maker, "第" + i + "条", i);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = host.findViewById(R.id.mRv);
        Ui.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        // The hint overlay shows at first, and one click hides it.
        assertEquals(View.VISIBLE, host.findViewById(R.id.video_hint).getVisibility());
        host.findViewById(R.id.video_hint).performClick();
        assertEquals(View.GONE, host.findViewById(R.id.video_hint).getVisibility());
        Ui.screenshot(host, null, "find_video_feed");
        View page = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("最新一条", ((TextView) page.findViewById(R.id.tv_context)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_follow).getVisibility());
        assertEquals(top.url, player(list, 0).getCurrentUrl());
        // PREPARING shows that the first video started playing without a tap.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player(list, 0).currentState);

        page.findViewById(R.id.iv_heart).performClick();
        // The like is recorded in the video's likes under the viewer's id, and the count text
        // becomes "1".
        Ui.waitFor(() -> top.likes.contains(me.id) && "1".equals(((TextView) page.findViewById(R.id.tv_like)).getText().toString()));
        page.findViewById(R.id.iv_share).performClick();
        // The share dialog is recognised by its "朋友圈" option.
        Ui.waitFor(() -> Ui.dialog() != null && Ui.dialog().isShowing() && Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("朋友圈"));
        Dialog share = Ui.dialog();
        // The dialog is closed first so that the click on the author row reaches the page.
        share.findViewById(R.id.tv_cancel).performClick();
        page.findViewById(R.id.rl_user).performClick();
        Intent profile = Find.started();
        assertEquals(Activity_UserHome.class.getName(), profile.getComponent().getClassName());
        assertEquals(maker.id, profile.getStringExtra("seller_id"));

        // paging to the last video of the page plays it and brings the next page
        assertEquals(10, list.getAdapter().getItemCount());
        // Position 9 is the last of the 10 items. Reaching it must start its player and fetch
        // more, so the wait needs more than 10 items and a PREPARING player at 9.
        list.smoothScrollToPosition(9);
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 10 && list.findViewHolderForAdapterPosition(9) != null
                && player(list, 9).currentState == JZVideoPlayer.CURRENT_STATE_PREPARING);
    }

    @Test
    public void oneVideoFromTheWebRoute() throws Exception {
        Find.login("13900080009", "看单条");
        State.Video one = video(Find.other("主播"), "单条视频", 0);
        // Activity_H5_Click's "videoinfo" route starts the player with the video's id
        Activity_Video_Play play = Robolectric.buildActivity(Activity_Video_Play.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Video_Play.class).putExtra("video_id", one.id)).setup().get();
        RecyclerView list = play.findViewById(R.id.mRv);
        Ui.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(one.url, player(list, 0).getCurrentUrl());
        // In this mode the publish button stays hidden.
        assertEquals(View.GONE, play.findViewById(R.id.imPublish).getVisibility());
        assertTrue(Ui.texts(list).contains("单条视频"));
    }
}
