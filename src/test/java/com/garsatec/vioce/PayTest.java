/*
 * Tests of the diamond recharge screen reached from the wallet, and the static helpers for it that
 * other tests can import. A test signs in through MeTest.meTab and opens the wallet and then the
 * recharge screen. choose picks a package or a payment method, and pay presses the pay button and
 * returns the new backend order. Orders stay unpaid until the test confirms them with
 * MyApi.confirm or sends the notification that alipayPaid posts, and the tests then check the
 * toasts, the screen and the balances the wallet shows.
 */
package com.garsatec.vioce;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.my.account.Activity_Recharge_Diamond;
import com.garsatec.vioce.ui.module.my.account.Activity_Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import backend.Backend;
import backend.MyApi;
import backend.State;

import static com.garsatec.vioce.MeTest.click;
import static com.garsatec.vioce.MeTest.meTab;
import static com.garsatec.vioce.MeTest.user;
import static com.garsatec.vioce.WalletTest.open;
import static com.garsatec.vioce.WalletTest.page;
import static com.garsatec.vioce.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharging diamonds through the billing stand-ins: unpaid unless a test pays. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {

    static Activity_Recharge_Diamond recharge(Activity_Wallet w) {
        // The recharge screen opens from the first page of the wallet, and it is ready once its
        // content layout is shown.
        Activity_Recharge_Diamond r = open(Activity_Recharge_Diamond.class, page(w, 0).findViewById(R.id.tvCZ));
        Ui.waitFor(() -> r.findViewById(R.id.llCont).getVisibility() == View.VISIBLE);
        return r;
    }

    static void choose(Activity_Recharge_Diamond r, int list, int row) {
        // The row must already be bound at that adapter position, or itemView throws a
        // NullPointerException.
        View item = ((RecyclerView) r.findViewById(list)).findViewHolderForAdapterPosition(row).itemView;
        // In the package list (mRv) the click listener sits on the row's ll_all child, while in
        // other lists it sits on the row itself. performClick returns false when nothing handles
        // the tap, which fails the assertion.
        assertTrue((list == R.id.mRv ? item.findViewById(R.id.ll_all) : item).performClick());
    }

    /** Confirms the chosen package and waits for the order the replacement creates. */
    static State.Order pay(Activity_Recharge_Diamond r, State.User u) {
        // The order count is taken first, so the new order is the one at index before.
        int before = Backend.start().state.orders.size();
        // Toasts are cleared so that later showedToast checks only see toasts from this payment.
        ShadowToast.reset();
        click(r, R.id.btPay);
        Ui.waitFor(() -> Backend.start().state.orders.size() > before);
        State.Order o = Backend.start().state.orders.get(before);
        // The order must belong to the user who pressed pay.
        assertEquals(u, o.user);
        return o;
    }

    /** Alipay's server telling the backend (the order's notify_url) that the order was paid; the backend's answer. */
    static String alipayPaid(State.Order o) throws Exception {
        // Posts to the backend's Alipay notify endpoint the way the provider's server would.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(Backend.start().base + "api/v1/pay/alipay_notify").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = c.getOutputStream()) {
            // out_trade_no is the order's sn, and total_amount is its money, so the backend can
            // match and check the order.
            out.write(("out_trade_no=" + o.sn + "&total_amount=" + o.money + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
        }
        try (Scanner answer = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes next() return the whole response body in one token.
            return answer.useDelimiter("\\A").next();
        }
    }

    @Test
    public void bothPayMethodsAnswerUnpaid() throws Exception {
        Activity_main main = meTab("13920000001", "充值");
        State.User u = user("13920000001");
        Activity_Wallet w = WalletTest.wallet(main);
        Activity_Recharge_Diamond r = recharge(w);
        // Six packages and two payment methods, with the first package chosen and its 6 yuan shown
        // on the pay button.
        assertEquals(6, ((RecyclerView) r.findViewById(R.id.mRv)).getAdapter().getItemCount());
        assertTrue(Ui.texts(r.findViewById(R.id.mRv)).contains("60钻石"));
        assertEquals(2, ((RecyclerView) r.findViewById(R.id.mRvPlay)).getAdapter().getItemCount());
        assertEquals("确认充值（6元）", text(r, R.id.btPay));
        Ui.screenshot(r, null, "pay_recharge");

        // AdaPay: the cashier page opens and the payment's status is polled until it times out
        State.Order o = pay(r, u);
        // The default method is AdaPay through Alipay.
        assertEquals("adapay_alipay", o.method);
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, cashier.getAction());
        // The cashier URL is fetched like a browser would fetch it, and the page reports the order
        // as unpaid.
        try (Scanner page = new Scanner(new URL(cashier.getDataString()).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("未支付"));
        }
        // Moving 31 s of app time on lets the status polling time out, and the screen stays open
        // after the failure toast.
        Ui.advance(31000);
        Ui.waitFor(() -> ShadowToast.showedToast("支付失败"));
        assertFalse(r.isFinishing());

        // Alipay
        choose(r, R.id.mRvPlay, 1);
        State.Order raw = pay(r, u);
        assertEquals("raw_alipay", raw.method);
        Ui.waitFor(() -> ShadowToast.showedToast("支付失败"));
        // Neither order is paid, so the balance stays 0 on the backend and on the screen.
        assertFalse(o.paid || raw.paid);
        assertEquals(0, u.diamond_money);
        assertEquals("0", text(r, R.id.tvNum));
    }

    @Test
    public void aPaidOrderIsCreditedAndTheWalletShowsIt() throws Exception {
        Activity_main main = meTab("13920000002", "已付");
        State.User u = user("13920000002");
        Activity_Wallet w = WalletTest.wallet(main);

        // AdaPay: the provider confirms the order, the next status poll sees it
        Activity_Recharge_Diamond r = recharge(w);
        // The order is confirmed on the backend right after it is made, so the next status poll
        // reports it paid.
        MyApi.confirm(pay(r, u));
        // Each round moves the app clock by one 5 s poll and then waits up to 1 s of real time for
        // the answer. Seven rounds cover 35 s of polling, and the loop ends early once the screen
        // finishes.
        for (int i = 0; i < 7 && !r.isFinishing(); i++) { // the status is polled every 5 s
            Ui.advance(5000);
            long end = System.currentTimeMillis() + 1000;
            Ui.waitFor(() -> r.isFinishing() || System.currentTimeMillis() > end);
        }
        assertTrue(r.isFinishing());
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The first package credits 60 diamonds, and the wallet page shows the new balance.
        Ui.waitFor(() -> text(page(w, 0), R.id.tvYE).equals("60"));

        // Alipay: the app's payment answers unpaid (its SDK here cannot pay); Alipay's server then tells
        // the backend the customer paid, and the wallet opened again shows it
        Activity_Recharge_Diamond r2 = recharge(w);
        // The second package and the second payment method.
        choose(r2, R.id.mRv, 1);
        choose(r2, R.id.mRvPlay, 1);
        State.Order o = pay(r2, u);
        Ui.waitFor(() -> ShadowToast.showedToast("支付失败"));
        assertFalse(o.paid);
        // The backend answers the notification with "success".
        assertEquals("success", alipayPaid(o));
        click(r2, R.id.rlBack);
        click(w, R.id.rlBack);
        Activity_Wallet again = WalletTest.wallet(main);
        // The wallet is reopened because the first one still shows its old balance. 360 is 60 from
        // the first package plus 300 from the second, so the second package credits 300.
        Ui.waitFor(() -> text(page(again, 0), R.id.tvYE).equals("360"));
        assertEquals(360, u.diamond_money);
    }
}
