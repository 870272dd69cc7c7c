/*
 * Checks that the chart screens rank users and rooms by the gift totals in the shared backend
 * state. Each test logs in, creates users and a room through Find and records gifts straight into
 * Find.state().gifts. It then builds the activity with Robolectric and polls with Ui.waitFor until
 * the page a pager shows has the expected first-place name. shown finds that page and first reads
 * its tv_name1 text. A click on the first-place avatar is checked through the profile Intent that
 * Find.started() returns.
 */
package com.garsatec.vioce.find;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsatec.vioce.AppTestRunner;
import com.garsatec.vioce.R;
import com.garsatec.vioce.Ui;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.find.Activity_Rank_New;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The charts: the main screen's link tab (贡献/魅力/房间 × 日/周/月/总) and Activity_Rank_New (明星/富豪/房间 × 日/周/总). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankTest {
    /**
     * Gift value unit, used in multiples so that the order and the sums are known: 3 * BIG
     * outranks BIG, and 2 * BIG shows as "180000000".
     */
    static final long BIG = 90_000_000L;

    /** Each chart test starts from an empty gift ledger (the charts are its totals). */
    @org.junit.Before
    public void emptyLedger() {
        // Gifts left by another test would add to these totals, so the ledger is cleared before
        // each test, under the same lock that gift and newRoom use here.
        synchronized (Find.state()) {
            Find.state().gifts.clear();
        }
    }

    static void gift(State.User from, State.User to, State.Room room, long value, int daysAgo) {
        synchronized (Find.state()) {
            State.Gift g = new State.Gift();
            g.fromId = from.id;
            g.toId = to.id;
            g.roomId = room.id;
            g.value = value;
            // The long literal keeps the product in long: 40 days gives 3,456,000,000 ms, which
            // would overflow an int.
            g.time = System.currentTimeMillis() - daysAgo * 86_400_000L;
            Find.state().gifts.add(g);
        }
    }

    /** The page a pager shows now. */
    static View shown(ViewPager pager) {
        // The page whose left edge equals the pager's scroll offset is the one in view. Pages kept
        // as off-screen children have other offsets, and while a scroll is under way none may
        // match, which throws.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i);
        throw new AssertionError("no page shown");
    }

    static String first(View page) {
        // Throws a NullPointerException if the page has no tv_name1 view.
        return ((TextView) page.findViewById(R.id.tv_name1)).getText().toString();
    }

    @Test
    public void linkTabChartsComeFromGiftsAndOpenProfiles() throws Exception {
        State.User me = Find.login("13900080010", "大哥");
        State.User star = Find.other("女神"), old = Find.other("老粉");
        State.Room room;
        synchronized (Find.state()) {
            room = Find.state().newRoom(star, "榜首房间", "1");
        }
        // 大哥 gives BIG today and 老粉 gives 3 * BIG forty days back. Only 大哥's gift falls in the
        // week chart, while the total chart puts 老粉 first.
        gift(me, star, room, BIG, 0);
        gift(old, star, room, 3 * BIG, 40);

        Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_link);
        ViewPager charts = main.findViewById(R.id.vPRank);
        // Waits for both pagers to exist and for the week page to list 大哥 first.
        Ui.waitFor(() -> shown(charts).findViewById(R.id.mLinkVp) != null
                && first(shown((ViewPager) shown(charts).findViewById(R.id.mLinkVp))).equals("大哥"));
        ViewPager periods = shown(charts).findViewById(R.id.mLinkVp);
        assertEquals(1, periods.getCurrentItem()); // 周榜
        Ui.screenshot(main, null, "find_link_charts");
        assertNotNull(((android.widget.ImageView) shown(periods).findViewById(R.id.imBack1)).getDrawable()); // the first place's frame
        // With smoothScroll false the pager jumps at once, so shown finds the new page without an
        // animation in between.
        periods.setCurrentItem(3, false); // 总榜: the old fan's gifts count
        Ui.waitFor(() -> first(shown(periods)).equals("老粉"));
        shown(periods).findViewById(R.id.iv_icon1).performClick();
        Intent profile = Find.started();
        assertEquals(Activity_UserHome.class.getName(), profile.getComponent().getClassName());
        // The profile is keyed by the user id in the "seller_id" extra.
        assertEquals(old.id, profile.getStringExtra("seller_id"));

        // 女神 received every gift, so she leads the charm chart.
        charts.setCurrentItem(1, false); // 魅力榜
        Ui.waitFor(() -> first(shown((ViewPager) shown(charts).findViewById(R.id.mLinkVp))).equals("女神"));
        charts.setCurrentItem(2, false); // 房间榜
        Ui.waitFor(() -> first(shown((ViewPager) shown(charts).findViewById(R.id.mLinkVp))).equals("榜首房间"));
        // The room chart's ID line is the room's number prefixed with "ID：".
        assertEquals("ID：" + room.number, ((TextView) shown((ViewPager) shown(charts).findViewById(R.id.mLinkVp)).findViewById(R.id.tv_Id1)).getText().toString());
    }

    @Test
    public void starRichAndRoomChartsByPeriod() throws Exception {
        State.User me = Find.login("13900080011", "土豪");
        State.User idol = Find.other("偶像");
        State.Room room;
        synchronized (Find.state()) {
            room = Find.state().newRoom(idol, "热门房", "1");
        }
        // One gift of 2 * BIG today puts 偶像 first in the star chart, 土豪 first in the rich chart
        // and 热门房 first in the room chart, already on the default 日 page.
        gift(me, idol, room, 2 * BIG, 0);
        Activity_Rank_New rank = Robolectric.buildActivity(Activity_Rank_New.class).setup().get();
        ViewPager tabs = rank.findViewById(R.id.viewPager);
        Ui.waitFor(() -> first(shown(tabs)).equals("偶像")); // 明星榜, 日
        Ui.screenshot(rank, null, "find_rank_new");
        shown(tabs).findViewById(R.id.tv_all).performClick(); // 总
        ViewGroup periods = shown(tabs).findViewById(R.id.fl);
        // After 总 is clicked, fl holds two lists: the day list, now GONE, at index 0 and the total
        // list at index 1.
        Ui.waitFor(() -> periods.getChildCount() == 2 && periods.getChildAt(0).getVisibility() == View.GONE
                && first(periods.getChildAt(1)).equals("偶像"));
        tabs.setCurrentItem(1, false); // 富豪榜
        Ui.waitFor(() -> first(shown(tabs)).equals("土豪"));
        shown(tabs).findViewById(R.id.iv_icon1).performClick();
        assertEquals(me.id, Find.started().getStringExtra("seller_id"));
        tabs.setCurrentItem(2, false); // 房间榜
        Ui.waitFor(() -> first(shown(tabs)).equals("热门房"));
        // The room's value is the plain gift sum: 2 × 90,000,000 gives "180000000", with no
        // grouping.
        assertEquals(String.valueOf(2 * BIG), ((TextView) shown(tabs).findViewById(R.id.tvCharm1)).getText().toString());
    }
}
