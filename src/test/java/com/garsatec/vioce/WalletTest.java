/*
 * Drives the wallet screens from the Me tab against the in-process backend. Each test seeds
 * diamond and income records with MyApi.record under the backend state's lock, opens
 * Activity_Wallet and the screens it leads to, and checks balances, record lists, validation
 * toasts and the resulting numbers on State.User. The helpers reach into the wallet's fragments by
 * index: page 0 is the diamond side and page 1 the income side, each holding child fragments with
 * record lists. Flags such as is_real and is_recharge are changed on the backend and pulled into
 * shared preferences with MeTest.refresh before a screen that reads them is reopened.
 */
package com.garsatec.vioce;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.my.account.Activity_Change_Diamond;
import com.garsatec.vioce.ui.module.my.account.Activity_MyDiamond;
import com.garsatec.vioce.ui.module.my.account.Activity_MyIncome;
import com.garsatec.vioce.ui.module.my.account.Activity_MyShouYi;
import com.garsatec.vioce.ui.module.my.account.Activity_Wallet;
import com.garsatec.vioce.ui.module.my.account.Activity_WithDrawal;
import com.garsatec.vioce.ui.module.my.account.Activity_daichong;
import com.garsatec.vioce.ui.module.my.account.Activity_zhensong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.LoginApi;
import backend.MyApi;
import backend.State;

import static com.garsatec.vioce.MeTest.click;
import static com.garsatec.vioce.MeTest.meTab;
import static com.garsatec.vioce.MeTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet: balances and records, earnings, exchange, withdrawal, giving diamonds, agent transfer. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    /**
     * Returns the root view of the fragment at index i, in the order the activity's support
     * fragment manager lists them; page 0 shows diamonds and page 1 income.
     */
    static View page(FragmentActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /**
     * Delegates to MeTest.text for a view found on the activity.
     */
    static String text(Activity a, int id) {
        return MeTest.text(a, id);
    }

    /**
     * Reads a TextView found inside the given view rather than the whole activity.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows of the record list of a wallet page's child page. */
    static List<String> rows(Fragment f) {
        // Collects the visible texts of the mRv list in that fragment.
        return Ui.texts(f.getView().findViewById(R.id.mRv));
    }

    /**
     * Indexes the page fragment first, then the fragments its child manager holds.
     */
    static Fragment child(FragmentActivity a, int page, int child) {
        return a.getSupportFragmentManager().getFragments().get(page).getChildFragmentManager().getFragments().get(child);
    }

    /**
     * Replaces the EditText's whole content rather than appending to it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and follows the screen it opens. */
    static <T extends Activity> T open(Class<T> type, View view) {
        // performClick returns true only if the view has a click listener, so a dead control fails
        // here.
        assertTrue(view.performClick());
        Ui.waitFor(() -> true);
        return Ui.next(type);
    }

    /**
     * The wallet opens from the rlMyCat entry on the Me tab.
     */
    static Activity_Wallet wallet(Activity_main main) {
        click(main, R.id.rlMyCat);
        return Ui.next(Activity_Wallet.class);
    }

    @Test
    public void walletBalancesRecordsAndEarnings() throws Exception {
        Activity_main main = meTab("13910000001", "钱包");
        State.User u = user("13910000001");
        synchronized (Backend.start().state) {
            // The last two arguments are a diamond change and an income change. Diamonds end at 60
            // − 10 = 50, and twelve income records of 2 make 24, the balances awaited below.
            MyApi.record(u, "recharge", "充值6元", 60, 0);
            MyApi.record(u, "gift", "送出玫瑰", -10, 0);
            for (int i = 1; i <= 12; i++)
                MyApi.record(u, "income", "收到礼物" + i, 0, 2);
        }
        Activity_Wallet w = wallet(main);
        Ui.waitFor(() -> text(page(w, 0), R.id.tvYE).equals("50") && text(page(w, 1), R.id.tvYE).equals("24"));
        // The first child list shows the recharge and the second the gift spend.
        Ui.waitFor(() -> rows(child(w, 0, 0)).contains("充值6元 60钻石") && rows(child(w, 0, 1)).contains("送出玫瑰"));
        Ui.screenshot(w, null, "wallet_diamond");
        // After both record buttons are tapped, the third child list shows both records with
        // signed amounts.
        assertTrue(page(w, 0).findViewById(R.id.tvCZJL).performClick() && page(w, 0).findViewById(R.id.tvXFJL).performClick());
        Ui.waitFor(() -> rows(child(w, 0, 2)).contains("送出玫瑰 -10钻石") && rows(child(w, 0, 2)).contains("充值6元 +60钻石"));

        // income: a page of ten, then the rest when the list is scrolled to its end
        w.<android.support.v4.view.ViewPager>findViewById(R.id.mVp).setCurrentItem(1, false);
        // The income page's first child list holds the twelve income records.
        Fragment income = child(w, 1, 0);
        Ui.waitFor(() -> ((RecyclerView) income.getView().findViewById(R.id.mRv)).getAdapter() != null);
        RecyclerView list = income.getView().findViewById(R.id.mRv);
        assertEquals(11, list.getAdapter().getItemCount()); // ten rows and the load-more footer
        Ui.screenshot(w, null, "wallet_income");
        // Scrolling far past the end triggers the load-more, and advancing the Robolectric clock
        // by 1000 ms lets its delayed work run.
        list.scrollBy(0, 5000);
        Ui.advance(1000);
        // 13 is all twelve records plus the footer.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 13);

        // earnings
        w.finish();
        // The earnings screen shows the same income total, 24, in both places.
        click(main, R.id.rlShouYi);
        Activity_MyShouYi shouYi = Ui.next(Activity_MyShouYi.class);
        Ui.waitFor(() -> text(shouYi, R.id.tvYE).equals("24") && text(page(shouYi, 0), R.id.tv).equals("24元"));
        assertEquals("今日收益:", text(page(shouYi, 0), R.id.tv_ZS_CZ_Num));

        // the alternative screens (opened from web pages) load their lists too
        Activity_MyDiamond diamond = Robolectric.buildActivity(Activity_MyDiamond.class).setup().get();
        Ui.waitFor(() -> Ui.texts(diamond.findViewById(R.id.fl)).contains("送出玫瑰 -10钻石"));
        // The same diamond balance, 50, as the wallet.
        assertEquals("50", text(diamond, R.id.yue));
        Activity_MyIncome incomes = Robolectric.buildActivity(Activity_MyIncome.class).setup().get();
        // Income rows are shown with a "+" and "元".
        Ui.waitFor(() -> Ui.texts(incomes.findViewById(R.id.fl)).contains("收到礼物12 +2元"));
    }

    @Test
    public void exchangeAndWithdrawIncome() throws Exception {
        Activity_main main = meTab("13910000002", "收入");
        State.User u = user("13910000002");
        synchronized (Backend.start().state) {
            // Twenty units of income and no diamonds.
            MyApi.record(u, "income", "收到礼物", 0, 20);
        }
        Activity_Wallet w = wallet(main);
        Ui.waitFor(() -> text(page(w, 1), R.id.tvYE).equals("20"));
        assertTrue(page(w, 1).findViewById(R.id.tvDH).performClick());
        Activity_Change_Diamond change = Ui.next(Activity_Change_Diamond.class);
        // The hint offers the income at ten diamonds per unit: 20 × 10 = 200.0.
        assertEquals("可兑换200.0钻石", ((EditText) change.findViewById(R.id.etInput)).getHint().toString());
        // 99,999,999,999 exceeds Integer.MAX_VALUE (2,147,483,647). It is refused as not a proper
        // integer and the screen stays open.
        type(change, R.id.etInput, "99999999999");
        click(change, R.id.bt);
        assertTrue(ShadowToast.showedToast("请输入正确的整数金额") && !change.isFinishing());
        // 30 is more than the 20 available, so the exchange is refused as insufficient.
        type(change, R.id.etInput, "30");
        click(change, R.id.bt);
        Ui.waitFor(() -> ShadowToast.showedToast("可兑换收入不足"));
        // 5 is accepted and the screen finishes.
        type(change, R.id.etInput, "5");
        click(change, R.id.bt);
        Ui.waitFor(change::isFinishing);
        // Income 20 − 5 = 15 and diamonds 0 + 5 × 10 = 50.
        Ui.waitFor(() -> text(page(w, 1), R.id.tvYE).equals("15") && text(page(w, 0), R.id.tvYE).equals("50"));

        // withdrawal needs the real-name check first
        assertTrue(page(w, 1).findViewById(R.id.tvTX).performClick());
        // The first withdrawal is tried before the real-name fields are set.
        Activity_WithDrawal draw = Ui.next(Activity_WithDrawal.class);
        type(draw, R.id.etAliPay, "pay@example.com");
        type(draw, R.id.etMoney, "10");
        click(draw, R.id.bt);
        Ui.advance(1000);
        // Without them, wages_money stays at 15 after the clock is advanced.
        assertEquals(15, u.wages_money);
        // Marks the user as real-name checked on the backend, under its lock.
        synchronized (Backend.start().state) {
            u.is_real = "1";
            u.real_name = "张三"; // as a passed real-name check records it
        }
        // Refresh copies the backend profile into the "sp_userinfo" preferences, where the wait
        // below reads is_real.
        MeTest.refresh(main);
        Ui.waitFor(() -> SharedPreferencesTools.getSP(main, "sp_userinfo", "is_real").equals("1"));
        draw = open(Activity_WithDrawal.class, page(w, 1).findViewById(R.id.tvTX));
        // draw is reassigned above, so lambdas cannot capture it; d is an effectively final copy.
        Activity_WithDrawal d = draw;
        Ui.waitFor(() -> text(d, R.id.tvSM).equals("提现人 张三"));
        type(d, R.id.etAliPay, "pay@example.com");
        // "." holds no number and is refused as a missing amount.
        type(d, R.id.etMoney, ".");
        click(d, R.id.bt);
        assertTrue(ShadowToast.showedToast("请输入要提现的金额") && !d.isFinishing());
        // Zero is refused with its own toast.
        type(d, R.id.etMoney, "0");
        click(d, R.id.bt);
        assertTrue(ShadowToast.showedToast("提现的金额必须大于0"));
        type(d, R.id.etMoney, "10");
        click(d, R.id.bt);
        Ui.waitFor(d::isFinishing);
        // 15 − 10 = 5 once the withdrawal goes through.
        assertEquals(5, u.wages_money);
        // The income balance drops to 5, and the income page's second child list shows the 10元
        // withdrawal.
        Ui.waitFor(() -> text(page(w, 1), R.id.tvYE).equals("5") && rows(child(w, 1, 1)).contains("10元"));
    }

    @Test
    public void giveDiamondsAndAgentTransferWithTheSmsCode() throws Exception {
        // The recipient registers first so its account exists to be searched. The sender then logs
        // in through meTab.
        State.User to = MeTest.user(Session.login("13910000009", "收礼人").getPhone());
        Activity_main main = meTab("13910000003", "送礼人");
        State.User u = user("13910000003");
        synchronized (Backend.start().state) {
            // The sender starts with 100 diamonds and 50 income.
            MyApi.record(u, "recharge", "充值", 100, 0);
            MyApi.record(u, "income", "收到礼物", 0, 50);
        }
        Activity_Wallet w = wallet(main);
        Ui.waitFor(() -> text(page(w, 0), R.id.tvYE).equals("100"));
        // The agent-transfer control is GONE while is_recharge is not set.
        assertEquals(View.GONE, page(w, 1).findViewById(R.id.tvDC).getVisibility());

        assertTrue(page(w, 0).findViewById(R.id.tvZS).performClick());
        Activity_zhensong give = Ui.next(Activity_zhensong.class);
        sendTo(give, to);
        // A code that differs from the last one sent to the sender's phone must be refused.
        type(give, R.id.etYZM, wrong(LoginApi.lastCode(u.phone)));
        type(give, R.id.etMoney, "30");
        click(give, R.id.bt);
        Ui.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        // The correct code is typed while the amount stays 30.
        type(give, R.id.etYZM, LoginApi.lastCode(u.phone));
        click(give, R.id.bt);
        Ui.waitFor(give::isFinishing);
        // Sender 100 − 30 = 70 and recipient 0 + 30.
        assertEquals(70, u.diamond_money);
        assertEquals(30, to.diamond_money);

        // agent transfer shows only for agents
        synchronized (Backend.start().state) {
            // Makes the sender an agent on the backend, under its lock.
            u.is_recharge = "1";
        }
        // The old wallet is closed and a new one opened after the refresh, so the new one reads
        // the updated flag.
        w.finish();
        MeTest.refresh(main);
        Ui.waitFor(() -> SharedPreferencesTools.getSP(main, "sp_userinfo", "is_recharge").equals("1"));
        Activity_Wallet w2 = wallet(main);
        Ui.waitFor(() -> page(w2, 1).findViewById(R.id.tvDC).getVisibility() == View.VISIBLE);
        Activity_daichong agent = open(Activity_daichong.class, page(w2, 1).findViewById(R.id.tvDC));
        sendTo(agent, to);
        // sendTo requested a new code, and lastCode returns that one.
        type(agent, R.id.etYZM, LoginApi.lastCode(u.phone));
        type(agent, R.id.etMoney, "3");
        click(agent, R.id.bt);
        Ui.waitFor(agent::isFinishing);
        // The transfer is paid from income at ten diamonds per unit: wages 50 − 3 = 47, recipient
        // diamonds 30 + 3 × 10 = 60.
        assertEquals(47, u.wages_money);
        assertEquals(60, to.diamond_money);
    }

    /** Looks the user up by ID and asks for the SMS code. */
    static void sendTo(Activity a, State.User to) {
        // Searches by the recipient's account and waits until its nickname is shown, before
        // requesting the SMS code.
        type(a, R.id.etId, to.account);
        click(a, R.id.imSerch);
        Ui.waitFor(() -> text(a, R.id.tvName).equals(to.nickname));
        click(a, R.id.tvYZM);
        // Waits until the code button's text starts with a digit, which the test takes as the
        // request having gone out.
        Ui.waitFor(() -> text(a, R.id.tvYZM).matches("\\d+.*"));
    }

    static String wrong(String code) {
        // Adds one and wraps at four digits. "1234" becomes "1235", and "9999" gives 10000 % 10000
        // = 0, formatted "0000", so the result never equals the input.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    /** How far apart in lightness a text colour is from the colour drawn behind it (WCAG's contrast ratio). */
    static double contrast(TextView t, int x, int y) {
        // Takes the decor view of the activity that hosts the TextView.
        View decor = ((Activity) t.getContext()).getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas c = new android.graphics.Canvas(b);
        // Fills the bitmap with white first, so any transparent parts of the window count as
        // white.
        c.drawColor(android.graphics.Color.WHITE);
        decor.draw(c);
        int[] at = new int[2];
        t.getLocationInWindow(at);
        // Compares the text colour's luminance with the rendered pixel at the view's window
        // position plus the offset.
        double l1 = android.graphics.Color.luminance(t.getCurrentTextColor()), l2 = android.graphics.Color.luminance(b.getPixel(at[0] + x, at[1] + y));
        // The ratio runs from 1 to 21. White on black gives (1 + 0.05) / (0 + 0.05) = 21, and
        // identical colours give 1.
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    @Test
    public void walletTabsAreReadableSelectedOrNot() throws Exception {
        Activity_Wallet w = wallet(meTab("13910000019", "标签"));
        com.ogaclejapan.smarttablayout.SmartTabLayout tabs = w.findViewById(R.id.mTabTitle);
        // The first tab starts selected and the second does not, and the two use different text
        // colours.
        TextView on = tabs.getTabAt(0).findViewById(R.id.tab_text), off = tabs.getTabAt(1).findViewById(R.id.tab_text);
        assertTrue(on.isSelected() && !off.isSelected() && on.getCurrentTextColor() != off.getCurrentTextColor());
        // The sample point is half the left padding in and half the height down, so it reads the
        // background beside the glyphs. Each tab must reach a ratio above 3.
        assertTrue("我的钻石", contrast(on, on.getPaddingLeft() / 2, on.getHeight() / 2) > 3);
        assertTrue("我的收入", contrast(off, off.getPaddingLeft() / 2, off.getHeight() / 2) > 3);
    }
}
