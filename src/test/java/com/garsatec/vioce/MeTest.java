package com.garsatec.vioce;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.my.set.Activity_KeFu;
import com.garsatec.vioce.ui.module.my.set.Activity_level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: profile and its entries, the daily sign-in, the level screen. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest {

    /** Signs the phone's user in, starts the app and opens the main screen's Me tab, showing the profile from user_info. */
    static Activity_main meTab(String phone, String nickname) throws Exception {
        settle();
        Activity_main main = HomeTest.home(phone, nickname);
        main.findViewById(R.id.rb_my).performClick();
        Ui.waitFor(() -> text(main, R.id.tvUserName).equals(nickname));
        return main;
    }

    /**
     * Lets the answers still on their way to an earlier screen or test arrive first: the app keeps the
     * token of every answer, so a late one would sign the next user's screens in as the earlier user.
     */
    static void settle() {
        Ui.quiet();
    }

    static State.User user(String phone) {
        for (State.User u : Backend.start().state.users)
            if (u.phone.equals(phone))
                return u;
        throw new AssertionError("no user " + phone);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pulls the Me tab down: the profile reloads from user_info (the spinner's listener, as its drag
     * would end). Reloads still under way (the wallet's screens ask for one when they open or end)
     * land first, so an answer read before the test changed the server cannot land after this one.
     */
    static void refresh(Activity_main main) {
        Ui.quiet();
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        Ui.waitFor(() -> true);
    }

    @Test
    public void meTabShowsTheProfileAndOpensItsEntries() throws Exception {
        Activity_main main = meTab("13900000001", "小明");
        State.User u = user("13900000001");
        assertEquals("ID: " + u.account, text(main, R.id.tvUserId));
        Ui.screenshot(main, null, "me_tab");

        // pull to refresh shows what changed on the server
        synchronized (Backend.start().state) {
            u.remark = "今天也要开心";
        }
        refresh(main);
        Ui.waitFor(() -> text(main, R.id.tvQM).equals("今天也要开心"));

        click(main, R.id.tvCopy);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(u.account, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("复制成功"));

        click(main, R.id.rlYaoQin);
        assertEquals(Backend.start().base + "h5/share", Ui.next(Activity_H5_Click.class).getIntent().getStringExtra("Url"));

        // my room: the own room ("-1") is asked for (entering it is the voice room's part)
        click(main, R.id.rlMyRoom);
        Ui.waitFor(() -> Backend.start().last("api/v1/join_room").get("room_id").equals("-1"));

        click(main, R.id.imUserHead);
        assertEquals(null, Ui.next(Activity_UserHome.class).getIntent().getStringExtra("seller_id"));

        // customer service opens once storage may be written (the QR is saved from it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.rlHelp);
        Activity_KeFu kefu = Ui.next(Activity_KeFu.class);
        assertEquals("vioce_kefu", text(kefu, R.id.tvWXH));
        // its QR picture shows, and a second tap within 2 s saves it
        android.widget.ImageView qr = kefu.findViewById(R.id.imWX);
        Ui.waitFor(() -> qr.getDrawable() != null);
        assertTrue(qr.performClick() && qr.performClick());
        Ui.waitFor(() -> ShadowToast.showedToast("保存成功"));
    }

    @Test
    public void signInOnceADay() throws Exception {
        Activity_main main = meTab("13900000002", "签到人");
        click(main, R.id.tvQD);
        Ui.waitFor(() -> main.findViewById(R.id.rlRedGet).getVisibility() == View.VISIBLE);
        assertEquals("玫瑰X1", text(main, R.id.tvRedGiftName));
        Ui.waitFor(() -> text(main, R.id.tvJF).endsWith("：10"));
        Ui.screenshot(main, null, "me_sign");
        click(main, R.id.tvRedGetJMTake);
        assertEquals(View.GONE, main.findViewById(R.id.rlRedGet).getVisibility());
        assertEquals(Integer.valueOf(1), user("13900000002").bagGifts.get("1"));

        click(main, R.id.tvQD);
        Ui.waitFor(() -> ShadowToast.showedToast("今天已经签到过了，明天再来吧"));
        assertEquals(View.GONE, main.findViewById(R.id.rlRedGet).getVisibility());
        assertEquals(10, user("13900000002").integral);
    }

    @Test
    public void levelsFromTheDiamondsSpentAndTheCharm() throws Exception {
        Activity_main main = meTab("13900000003", "等级");
        State.User u = user("13900000003");
        synchronized (Backend.start().state) {
            u.spent = 150;
            u.charm = 600;
        }
        click(main, R.id.rlLevel);
        Activity_level level = Ui.next(Activity_level.class);
        View wealth = level.getSupportFragmentManager().getFragments().get(0).getView();
        View charm = level.getSupportFragmentManager().getFragments().get(1).getView();
        Ui.waitFor(() -> ((TextView) charm.findViewById(R.id.tvLevel)).getText().length() > 0
                && ((TextView) wealth.findViewById(R.id.tvLevel)).getText().length() > 0);
        assertEquals("LV.2", ((TextView) wealth.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals("经验值 150/500", ((TextView) wealth.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(12, ((ProgressBar) wealth.findViewById(R.id.mPb)).getProgress());
        assertEquals("LV.3", ((TextView) charm.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals("经验值 600/2000", ((TextView) charm.findViewById(R.id.tvCount)).getText().toString());
        Ui.screenshot(level, null, "me_level");

        assertTrue(charm.findViewById(R.id.tvLook).performClick());
        String url = Ui.next(Activity_H5_Click.class).getIntent().getStringExtra("Url");
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("魅力等级"));
        }
    }
}
