/*
 * Drives the shop as one logged-in buyer through the running app and checks each step against the
 * backend's state. The steps are buying with too few and then enough diamonds, giving the bubble
 * to a fan and to a searched user, using and un-using it in the backpack, handing it on, and the
 * fan's received list. The helpers find a filled list (grid), tap a row (row), look up an owned
 * item (bag) and give to a list's first row (give). The single test runs in order, each step
 * relying on the balances and items the one before left.
 */
package com.garsatec.vioce;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.my.buy.Activity_Buy_ZS;
import com.garsatec.vioce.ui.module.my.buy.Activity_buy;
import com.garsatec.vioce.ui.module.my.buy.Activity_buy_back;
import com.garsatec.vioce.ui.module.my.buy.Activity_buy_sz_list;
import com.garsatec.vioce.ui.module.my.buy.Activity_buy_zs_list;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.MyApi;
import backend.State;

import static com.garsatec.vioce.MeTest.click;
import static com.garsatec.vioce.MeTest.meTab;
import static com.garsatec.vioce.MeTest.user;
import static com.garsatec.vioce.WalletTest.open;
import static com.garsatec.vioce.WalletTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: buy decorations, give them to fans, followed or searched users, the backpack, the gift records. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

    /**
     * Waits until the list has an adapter with at least one item, so callers can read counts and
     * tap rows at once; it fails after 30 s if the list stays empty.
     */
    static RecyclerView grid(View page) {
        RecyclerView rv = page.findViewById(R.id.mRv);
        Ui.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /**
     * Taps row i of a laid-out list: the whole row when id is 0, else the child view with that id.
     * It then runs the looper once so the tap's effects land.
     */
    static void row(RecyclerView rv, int i, int id) {
        View item = rv.findViewHolderForAdapterPosition(i).itemView;
        assertTrue((id == 0 ? item : item.findViewById(id)).performClick());
        Ui.waitFor(() -> true);
    }

    /**
     * Linear search of the user's backpack; returns the first item with that goods id, or null
     * when the user owns none.
     */
    static State.BagItem bag(State.User u, String goodsId) {
        for (State.BagItem i : u.bag)
            if (i.goodsId.equals(goodsId))
                return i;
        return null;
    }

    /** Gives the goods to the first user on the screen's list (fans page, or search results). */
    static void give(FragmentActivity zs, RecyclerView list) {
        // Clears earlier toasts so the success toast of a previous gift cannot satisfy the wait.
        ShadowToast.reset();
        row(list, 0, R.id.imBt);
        Ui.waitFor(() -> ShadowToast.showedToast("赠送成功"));
    }

    @Test
    public void buyGiveUseAndTheGiftRecords() throws Exception {
        State.User fan = user(Session.login("13930000002", "粉丝甲").getPhone());
        State.User other = user(Session.login("13930000003", "路人乙").getPhone());
        Activity_main main = meTab("13930000001", "买家");
        State.User u = user("13930000001");
        // Edits the backend's state while holding its monitor, so the change does not interleave
        // with other code synchronizing on it.
        synchronized (Backend.start().state) {
            // Making the fan follow the buyer puts the fan on the buyer's fans page, the list the
            // first gift uses.
            fan.follows.add(u.id);
        }
        click(main, R.id.rlBuy);
        Activity_buy buy = Ui.next(Activity_buy.class);
        RecyclerView bubbles = grid(page(buy, 0));
        // Page 0 holds three bubbles and page 1 two items; the 30-day, 200-diamond price is what
        // later balances follow from.
        assertEquals(3, bubbles.getAdapter().getItemCount());
        assertTrue(Ui.texts(bubbles).contains("30天/200钻石"));
        assertEquals(2, grid(page(buy, 1)).getAdapter().getItemCount());
        Ui.screenshot(buy, null, "shop");

        // an empty backpack: use and give do nothing
        Activity_buy_back empty = open(Activity_buy_back.class, buy.findViewById(R.id.ll_commit));
        Ui.waitFor(() -> ((RecyclerView) page(empty, 0).findViewById(R.id.mRv)).getAdapter() != null);
        click(empty, R.id.imBuy);
        click(empty, R.id.imZS);
        // With nothing owned, neither button closes the screen nor starts another.
        assertTrue(!empty.isFinishing() && shadowOf(empty).getNextStartedActivity() == null);
        empty.finish();

        row(bubbles, 1, 0);
        click(buy, R.id.imBuy);
        Ui.waitFor(() -> ShadowToast.showedToast("钻石余额不足"));
        // The failed purchase leaves goods 102, the bubble in row 1, out of the backpack.
        assertEquals(null, bag(u, "102"));
        synchronized (Backend.start().state) {
            // Credits 1000 diamonds, so the second purchase succeeds: 1000 − 200 = 800.
            MyApi.record(u, "recharge", "充值", 1000, 0);
        }
        click(buy, R.id.imBuy);
        Ui.waitFor(() -> ShadowToast.showedToast("购买成功"));
        assertEquals(800, u.diamond_money);

        // give the selected bubble to a fan, then to a searched user
        Activity_Buy_ZS zs = open(Activity_Buy_ZS.class, page(buy, 0).findViewById(R.id.imZS));
        give(zs, grid(page(zs, 0)));
        ((EditText) zs.findViewById(R.id.edSearch)).setText("路人乙");
        click(zs, R.id.tvSearch);
        Ui.waitFor(() -> zs.findViewById(R.id.flSS).getVisibility() == View.VISIBLE);
        give(zs, zs.findViewById(R.id.flSS).findViewById(R.id.mRv));
        // Each gift from the shop is paid again: 800 − 2 × 200 = 400.
        assertEquals(400, u.diamond_money);
        assertTrue(bag(fan, "102") != null && bag(other, "102") != null);
        Activity_buy_zs_list sent = open(Activity_buy_zs_list.class, zs.findViewById(R.id.ll_commit));
        // The sent list shows both receivers and the item's name.
        Ui.waitFor(() -> Ui.texts(sent.findViewById(R.id.mRv)).containsAll(java.util.Arrays.asList("粉丝甲", "路人乙", "星空气泡")));

        // the backpack: days left, use and stop using, hand on to the fan
        Activity_buy_back back = open(Activity_buy_back.class, buy.findViewById(R.id.ll_commit));
        RecyclerView mine = grid(page(back, 0));
        assertTrue(Ui.texts(mine).contains("剩余30天"));
        click(back, R.id.imBuy);
        // Both the toast and the backend's used flag must hold.
        Ui.waitFor(() -> ShadowToast.showedToast("使用成功") && bag(u, "102").used);
        ImageView use = back.findViewById(R.id.imBuy);
        // While the item is in use, the button's icon switches to buy_back_up.
        Ui.waitFor(() -> shadowOf(use.getDrawable()).getCreatedFromResId() == R.drawable.buy_back_up);
        click(back, R.id.imBuy);
        Ui.waitFor(() -> ShadowToast.showedToast("已取消使用") && !bag(u, "102").used);
        // Keeps the fan's expiry so the extension from handing the item on can be measured.
        long fanHad = bag(fan, "102").expires;
        Activity_Buy_ZS fromBag = open(Activity_Buy_ZS.class, page(back, 0).findViewById(R.id.imZS));
        give(fromBag, grid(page(fromBag, 0)));
        assertEquals(null, bag(u, "102"));
        // 29 days is 29L × 86,400,000 = 2,505,600,000 ms, past int's range, hence the long; a
        // bound of 29 rather than 30 days leaves room for time spent in the test.
        assertTrue(bag(fan, "102").expires > fanHad + 29L * 24 * 3600 * 1000);
        // Giving from the backpack costs nothing, and the item leaves the buyer's bag.
        assertEquals(400, u.diamond_money);

        // the fan sees what was received
        Ui.advance(2000);
        // Lets outstanding requests answer and drops the event bus before the session switches to
        // the fan, so no late answer lands under the wrong user.
        MeTest.settle();
        Session.login("13930000002", "粉丝甲");
        // The fan's backpack is built directly rather than reached through the Me tab.
        Activity_buy_back fanBack = Robolectric.buildActivity(Activity_buy_back.class).setup().get();
        Activity_buy_sz_list got = open(Activity_buy_sz_list.class, fanBack.findViewById(R.id.ll_commit));
        Ui.waitFor(() -> Ui.texts(got.findViewById(R.id.mRv)).contains("买家"));
        // Two received entries: one bought and sent from the shop, one handed on from the buyer's
        // backpack.
        assertEquals(2, ((RecyclerView) got.findViewById(R.id.mRv)).getAdapter().getItemCount());
    }
}
