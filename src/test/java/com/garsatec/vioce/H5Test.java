/*
 * Drives the app's web-page screens under Robolectric against the backend from Backend.start().
 * Each test opens a page the way the app does: from the Me tab, a home or room banner, a stored
 * page address, a popup intent or a push. It then checks what follows: started intents, toasts,
 * the clipboard, preferences, EventBus codes and the share libraries' log lines. Started
 * activities come from the shadow application's queue in start order, so a test takes each one as
 * it is opened. Shared data such as rooms and page orders is read straight from the backend state.
 */
package com.garsatec.vioce;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garsatec.vioce.entity.LoginInfo;
import com.garsatec.vioce.tools.common.CustomActionWebView;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.find.dongtai.ApplySellerTools;
import com.garsatec.vioce.tools.home.AppVersionTools;
import com.garsatec.vioce.tools.find.dongtai.PhotoView;
import com.garsatec.vioce.ui.module.common.Activity_BigImage;
import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.module.common.Activity_H5_Pop;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.find.Activity_FindPublish;
import com.garsatec.vioce.ui.module.find.Activity_Rank_New;
import com.garsatec.vioce.ui.module.home.Activity_Search;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Create;
import com.garsatec.vioce.ui.module.my.account.Activity_MyDiamond;
import com.garsatec.vioce.ui.module.my.account.Activity_MyIncome;
import com.garsatec.vioce.ui.module.my.account.Activity_Recharge_Diamond;
import com.garsatec.vioce.ui.module.my.account.Activity_WithDrawal;
import com.garsatec.vioce.ui.module.my.set.Activity_AccountBinding;
import com.garsatec.vioce.ui.module.my.set.Activity_BlackList;
import com.garsatec.vioce.ui.module.my.set.Activity_FixPassWord;
import com.garsatec.vioce.ui.module.my.set.Activity_MySet;
import com.garsatec.vioce.ui.module.my.set.Activity_UserSeting;
import com.garsatec.vioce.ui.module.news.Activity_Chat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app web pages: their bridge, the router links, pay from a page, share, the popup, and the silent push refresh. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5Test {
    /**
     * The shadow of this application holds the queues of started activities and services read
     * below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Expected page addresses are built as base plus a path, such as "h5/share".
     */
    private final String base = Backend.start().base;

    /** The room a test entered closes (RoomTest's own end). */
    @After
    public void closeRooms() {
        RoomTest.close();
    }

    /**
     * Takes the next started activity off the queue. It returns null when none is left, which is
     * how tests prove that nothing was opened.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Scans OnekeyShare log lines for one that starts with the platform and a space and contains
     * the text. The space keeps "Wechat" from matching a "WechatMoments" line.
     */
    private static boolean shared(String platform, String text) {
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("OnekeyShare"))
            if (i.msg.startsWith(platform + " ") && i.msg.contains(text))
                return true;
        return false;
    }

    /**
     * True once any ShareSDK line contains 分享成功. It does not say which platform, so it is paired
     * with shared().
     */
    private static boolean shareCompleted() {
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("ShareSDK"))
            if (i.msg.contains("分享成功"))
                return true;
        return false;
    }

    /**
     * Follows the invite entry from the Me tab through its page bridge, copy menu and share sheet,
     * then checks that the bridge goes silent for another site.
     */
    @Test
    public void invitePageFromMeTabShowsAccountCopiesAndSharesToWeChat() throws Exception {
        LoginInfo.DataBean.UserInfoBean user = Session.login("13900001101", "Inviter");
        Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
        // The invite row is clicked only after the main screen has stored share_h5. The address
        // checked below is the one the row is expected to open.
        Ui.waitFor(() -> !SharedPreferencesTools.getSignSP(main, "share_h5").equals(""));
        main.findViewById(R.id.rb_my).performClick();
        main.findViewById(R.id.rlYaoQin).performClick();
        Activity_H5_Click h5 = Ui.next(Activity_H5_Click.class);
        CustomActionWebView web = h5.findViewById(R.id.webView);
        assertEquals(base + "h5/share", shadowOf(web).getLastLoadedUrl());

        WebPage page = WebPage.load(web);
        assertTrue(Ui.texts(h5.getWindow().getDecorView()).contains("邀请好友"));
        // The invite page hides the 刷新 bar (ll_commit) that the game page in the pay test shows.
        assertEquals(View.GONE, h5.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, h5.findViewById(R.id.ll_commit).getVisibility());
        // The same bridge call is checked again at the end of the test, once the web view has
        // moved to another site.
        assertEquals(user.getAccount(), page.call("app", "getUserAccount"));

        // the copy action: the selection menu holds only 复制; its script hands the selection back
        ActionMode mode = web.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) {
                menu.add("Copy");
                menu.add("Select all");
                return true;
            }

            public boolean onPrepareActionMode(ActionMode m, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode m, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode m) {
            }
        });
        assertEquals(1, mode.getMenu().size());
        // Tapping that item only loads a javascript URL aimed at JSInterface.callback with 复制
        // first. The page's answer is played by calling callback directly with the selection text.
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.JSInterface.callback(\"复制\""));
        WebPage.call(web, "JSInterface", "callback", "复制", "我的邀请码：" + user.getAccount());
        Ui.waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        // The clipboard holds the second callback argument exactly as passed.
        assertEquals("我的邀请码：" + user.getAccount(),
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        page.tap("分享给好友");
        // The screenshot waits until the sheet's window has a width, that is, until it has been
        // laid out.
        Ui.waitFor(() -> Ui.dialog().getWindow().getDecorView().getWidth() > 0);
        Ui.screenshot(h5, Ui.dialog(), "h5_invite_share");
        Ui.dialog().findViewById(R.id.ll_weixin).performClick();
        // Picking a platform dismisses the sheet before the share completes.
        assertFalse(Ui.dialog().isShowing());
        Ui.waitFor(H5Test::shareCompleted);
        // The logged share carries the invite title and the page's own address.
        assertTrue(shared("Wechat", "title=邀请你来语音聊天"));
        assertTrue(shared("Wechat", "url=" + base + "h5/share"));

        // a page of another site, reached from here, gets neither the account nor the app key
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/", null);
        // Both calls that worked for the app's own page now return null.
        assertNull(WebPage.call(web, "app", "getUserAccount"));
        assertNull(WebPage.call(web, "app", "getAppKey"));
    }

    /**
     * A load error on the page swaps the web view for the error view; reloading swaps them back
     * and shows the page again.
     */
    @Test
    public void aPageThatFailsShowsTheErrorViewAndReloads() throws Exception {
        Session.login("13900001108", "Offline");
        Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        main.findViewById(R.id.rlYaoQin).performClick();
        Activity_H5_Click h5 = Ui.next(Activity_H5_Click.class);
        CustomActionWebView web = h5.findViewById(R.id.webView);
        // the engine's part when the network is down: the page is not reached
        shadowOf(web).getWebViewClient().onReceivedError(web, android.webkit.WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", base + "h5/share");
        // include_noHttp is the error view that takes the web view's place after onReceivedError.
        View error = h5.findViewById(R.id.include_noHttp);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        h5.findViewById(R.id.tv_reload).performClick(); // 重新加载
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        // After reload the web view is visible again, and the rendered page has the same invite
        // text as in the first test.
        WebPage.load(web);
        assertTrue(Ui.texts(h5.getWindow().getDecorView()).contains("邀请好友"));
    }

    /**
     * Clicks each router link on the activity page and checks the screen it opens and its extras.
     * Share links open the share sheet, and an ordinary link stays in the web view.
     */
    @Test
    public void activityPageRoutesOpenTheirScreens() throws Exception {
        Activity_main home = HomeTest.home("13900001102", "Router"); // (talk needs the IM session the login starts)
        // The first backend room supplies the owner id and account that two routes must carry.
        State.Room room = Backend.start().state.rooms.get(0);
        assertTrue(HomeTest.bannerPage(home.findViewById(R.id.mBanner), 2).performClick()); // the home tab's third banner
        Activity_H5_Click h5 = Ui.next(Activity_H5_Click.class);
        WebPage page = WebPage.load(h5.findViewById(R.id.webView));
        assertEquals("活动中心", ((android.widget.TextView) h5.findViewById(R.id.tvTitle)).getText().toString());

        // Each row holds the link text and the expected screen, optionally followed by an extra
        // key and its value. {"搜索", Activity_Search.class} checks the class only. {"粉丝消息",
        // Activity_main.class, "position", "3"} also checks that the position extra is "3".
        Object[][] routes = {
                {"房主主页", Activity_UserHome.class, "seller_id", room.owner.id},
                {"我的钻石", Activity_MyDiamond.class}, {"钻石充值", Activity_Recharge_Diamond.class},
                {"我的收益", Activity_MyIncome.class}, {"设置", Activity_MySet.class},
                {"账号绑定", Activity_AccountBinding.class}, {"黑名单", Activity_BlackList.class},
                {"排行榜", Activity_Rank_New.class}, {"发布动态", Activity_FindPublish.class},
                {"创建房间", Activity_ChatRoom_Create.class}, {"编辑资料", Activity_UserSeting.class},
                {"修改密码", Activity_FixPassWord.class}, {"搜索", Activity_Search.class},
                {"等级说明", Activity_H5_Click.class, "Url", base + "h5/level"},
                {"关于我们", Activity_H5_Click.class, "Url", base + "h5/about"},
                {"私聊房主", Activity_Chat.class, "identify", room.owner.account},
                {"我的", Activity_main.class}, {"首页", Activity_main.class},
                {"粉丝消息", Activity_main.class, "position", "3"},
        };
        for (Object[] r : routes) {
            // click returns true only when the app takes the link. The ordinary link at the end
            // returns false.
            assertTrue(page.click((String) r[0]));
            // One queued intent is taken per row, so a route that started two screens would shift
            // every row after it.
            Intent i = started();
            assertNotNull(r[0] + " opened nothing", i);
            assertEquals((String) r[0], ((Class<?>) r[1]).getName(), i.getComponent().getClassName());
            if (r.length > 2)
                assertEquals((String) r[0], r[3], i.getStringExtra((String) r[2]));
        }

        // a share link opens the share sheet with the page's (URL-encoded) title
        assertTrue(page.click("分享活动"));
        Ui.dialog().findViewById(R.id.ll_qq).performClick();
        // The QQ share logs the page title, 活动中心.
        Ui.waitFor(() -> shared("QQ", "title=活动中心"));
        assertTrue(page.click("邀请朋友一起玩")); // the page screen's own sheet
        Ui.dialog().findViewById(R.id.ll_friend).performClick();
        // This sheet shares its own title, 一起来玩, not the page title.
        Ui.waitFor(() -> shared("WechatMoments", "title=一起来玩"));

        // an ordinary link is left to the web view
        assertFalse(page.click("小游戏"));
        assertEquals(base + "h5/game", shadowOf((android.webkit.WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(started());
    }

    /**
     * Opens the guild and finance pages stored at start, as the room does, and checks that each
     * page's link reaches its screen.
     */
    @Test
    public void roomPagesReachWithdrawalAndRecharge() throws Exception {
        Session.login("13900001106", "Guild");
        AppVersionTools.checkAppVersion(app); // the home tab stores the page addresses at start
        // Only finance_h5 is awaited. guild_h5 is read right after it, so the same version check
        // must store both.
        Ui.waitFor(() -> !SharedPreferencesTools.getSignSP(app, "finance_h5").equals(""));
        // Each row holds the preference key with the page address, the link text on that page, and
        // the screen it must open.
        Object[][] pages = {{"guild_h5", "申请提现", Activity_WithDrawal.class}, {"finance_h5", "钻石充值", Activity_Recharge_Diamond.class}};
        for (Object[] p : pages) { // as the room's tvZhuBoGuanLi / tvMingXi open them
            Intent in = new Intent(app, Activity_H5_Click.class).putExtra("Url", SharedPreferencesTools.getSignSP(app, (String) p[0])).putExtra("room_id", "3");
            Activity_H5_Click h5 = Robolectric.buildActivity(Activity_H5_Click.class, in).setup().get();
            WebPage page = WebPage.load(h5.findViewById(R.id.webView));
            // getRoomId hands back the room_id extra unchanged.
            assertEquals("3", page.call("app", "getRoomId"));
            page.tap((String) p[1]);
            Intent next = started();
            assertEquals(((Class<?>) p[2]).getName(), next.getComponent().getClassName());
            // Only the withdrawal route carries an extra, type "1". The recharge route is checked
            // by class alone.
            if (p[2] == Activity_WithDrawal.class)
                assertEquals("1", next.getStringExtra("type"));
        }
    }

    /**
     * Pays from a room's game page through both payment paths. Each ends in 支付失败, the order stays
     * pending, and leaving the page sends 1048578.
     */
    @Test
    public void payFromGamePageGoesThroughBillingAndStaysUnpaid() throws Exception {
        Activity_main home = RoomTest.home("13900001103", "Player");
        State.Room room = Backend.start().state.rooms.get(0);
        View lottery = RoomTest.enter(home, room.id).findViewById(R.id.banner);
        // The banner must have pages before bannerPage can pick index 2.
        Ui.waitFor(() -> ((ViewGroup) ((ViewGroup) lottery).getChildAt(0)).getChildCount() > 0);
        assertTrue(HomeTest.bannerPage(lottery, 2).performClick()); // the room's third lottery entry: its game page
        // Robolectric does not launch a queued intent, so the game screen is built from it here.
        // The controller is kept to drive the lifecycle at the end.
        ActivityController<Activity_H5_Click> screen = Robolectric.buildActivity(Activity_H5_Click.class, started()).setup();
        Activity_H5_Click h5 = screen.get();
        CustomActionWebView web = h5.findViewById(R.id.webView);
        WebPage game = WebPage.load(web);
        assertEquals(room.id, game.call("app", "getRoomId"));
        assertTrue(Ui.texts(h5.getWindow().getDecorView()).contains("刷新"));

        // AdaPay: the launcher opens the cashier, the poller asks the order's status until it times out
        assertFalse(game.click("6元 汇付支付宝"));
        WebPage confirm = WebPage.load(web);
        // The newest page order in the backend is the one this click created, and the confirmation
        // page shows its id.
        State.PageOrder order = Backend.start().state.pageOrders.get(Backend.start().state.pageOrders.size() - 1);
        assertTrue(confirm.text().contains(order.id));
        confirm.tap("确认支付");
        // 确认支付 sets sp_pay_style to sp_paytype_rechareg before the cashier opens.
        assertEquals("sp_paytype_rechareg", SharedPreferencesTools.getSignSP(app, "sp_pay_style"));
        // The cashier opens outside the app, as a VIEW intent on the order's cashier address.
        Intent cashier = started();
        assertEquals(Intent.ACTION_VIEW, cashier.getAction());
        assertEquals(base + "h5/game/cashier?id=" + order.id, cashier.getDataString());
        // Each round advances the looper clock 1000 ms and sleeps 50 ms of real time for
        // background work. The loop stops at the first 支付失败 toast, or after 31 simulated seconds.
        for (int s = 0; s < 31 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); s++) {
            Ui.advance(1000);
            Thread.sleep(50);
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the order pending and the preference on sp_paytype_rechareg;
        // nothing resets it.
        assertEquals("pending", order.status);
        assertEquals("sp_paytype_rechareg", SharedPreferencesTools.getSignSP(app, "sp_pay_style"));

        // back to the game (the engine's history), then Alipay's own SDK: unpaid as well
        h5.findViewById(R.id.rlBack).performClick();
        // rlBack steps back in the web history, so the screen stays open on h5/game.
        assertEquals(base + "h5/game", web.getUrl());
        // Clearing the old 支付失败 toast lets the wait below see a new one.
        ShadowToast.reset();
        assertFalse(game.click("6元 支付宝"));
        WebPage.load(web).tap("确认支付");
        Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // 刷新 loads the page again; leaving a game page asks its opener to refresh (1048578)
        h5.findViewById(R.id.ll_commit).performClick();
        // ll_commit reloads the current address.
        assertEquals(base + "h5/game", shadowOf(web).getLastLoadedUrl());
        // The listener is registered only now, so only events caused by closing the screen are
        // counted.
        Listener events = listen();
        // The screen is taken all the way to destroy, the step the expected event is checked
        // against.
        screen.pause().stop().destroy();
        // Unregistering before the assert keeps later events out of the list.
        EventBus.getDefault().unregister(events);
        assertTrue(events.codes.contains(1048578));
    }

    /**
     * Sizes the popup from its extras, routes its links, and closes it. A popup opened directly on
     * a router link routes at once and finishes.
     */
    @Test
    public void popupIsSizedFromItsExtrasRoutesItsLinksAndCloses() throws Exception {
        Session.login("13900001104", "Popper");
        Intent box = new Intent(app, Activity_H5_Pop.class) // what a room box's tap carries
                .putExtra("Url", base + "h5/activity").putExtra("width", "300").putExtra("height", "400");
        Activity_H5_Pop pop = Robolectric.buildActivity(Activity_H5_Pop.class, box).setup().get();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pop.findViewById(R.id.rlPop).getLayoutParams();
        // The width is 75% of the screen width, and the height keeps the extras' ratio. On a 1080
        // px wide screen, w = 810 and the height is 810 × 400 / 300 = 1080.
        int w = (int) (app.getResources().getDisplayMetrics().widthPixels * 0.75);
        assertEquals(w, lp.width);
        // The division is done in double and then truncated, as the popup must do.
        assertEquals((int) (w * 400 / 300.0), lp.height);
        WebPage page = WebPage.load(pop.findViewById(R.id.webView));
        Ui.screenshot(pop, null, "h5_pop");

        assertTrue(page.click("钻石充值"));
        assertEquals(Activity_Recharge_Diamond.class.getName(), started().getComponent().getClassName());
        // The popup does not load the page itself; the full screen gets the address in its Url
        // extra.
        assertTrue(page.click("小游戏")); // other links open the full page screen
        Intent full = started();
        assertEquals(Activity_H5_Click.class.getName(), full.getComponent().getClassName());
        assertEquals(base + "h5/game", full.getStringExtra("Url"));

        pop.findViewById(R.id.rlClose).performClick();
        assertTrue(pop.isFinishing());

        // a popup opened on a router link routes it and closes at once
        Activity_H5_Pop direct = Robolectric.buildActivity(Activity_H5_Pop.class, new Intent(app, Activity_H5_Pop.class)
                .putExtra("Url", "chengzi://webview?{'activity':'search'}").putExtra("width", "1").putExtra("height", "1")).setup().get();
        // The router link in Url is routed while the popup is created.
        assertEquals(Activity_Search.class.getName(), started().getComponent().getClassName());
        assertTrue(direct.isFinishing());
    }

    /**
     * Shows a picked photo in the big-image screen and zooms it with a synthesized double tap. An
     * empty path only shows a toast.
     */
    @Test
    public void bigImageShowsThePhotoAndZoomsOnDoubleTap() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 4:3 solid red photo, so any red pixel in a corner means the photo has been zoomed into
        // that corner.
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get(); // stands for the publish screen
        ApplySellerTools.showBigImg(publish, ""); // what its tap on a picked photo calls
        // An empty path shows a toast and opens no screen.
        assertEquals("服务器没有示例图", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        ApplySellerTools.showBigImg(publish, photo.getPath());
        Activity_BigImage big = Ui.next(Activity_BigImage.class);
        PhotoView image = big.findViewById(R.id.image);
        Ui.waitFor(() -> image.getDrawable() != null);
        Bitmap before = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(before));
        // A pixel value of 0 is fully transparent, so nothing was drawn at (2, 2).
        assertEquals(0, before.getPixel(2, 2)); // fitCenter: the photo's band leaves the corner empty
        long t = android.os.SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        // The events fall at t, t+50, t+200 and t+250. The 150 ms gap between the first up and the
        // second down is within Android's default double-tap timeout of 300 ms.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++)
            image.dispatchTouchEvent(MotionEvent.obtain(k < 2 ? t : t + 150, t + 50 * k + (k > 1 ? 100 : 0), actions[k], x, y, 0));
        Bitmap after = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(after));
        assertEquals(Color.RED, after.getPixel(2, 2)); // zoomed in around the centre, the photo fills the view
        Ui.screenshot(big, null, "big_image_zoomed");
    }

    public static class Listener {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(Event e) {
            codes.add(e.getCode());
        }
    }

    /**
     * Registers a fresh Listener. Callers must unregister it themselves.
     */
    private static Listener listen() {
        Listener l = new Listener();
        EventBus.getDefault().register(l);
        return l;
    }

    /**
     * Sends two custom pushes; only type 12 posts an event, 1048648.
     */
    @Test
    public void pushOfTypeTwelveAsksForARefresh() {
        Listener events = listen(); // the service PushTools registered at the app's start takes the message
        String[] types = {"11", "12"};
        for (String type : types) {
            // body.custom is itself a JSON string, {"type":"11"} and then {"type":"12"}, so its
            // quotes are escaped twice.
            com.umeng.message.PushAgent.getInstance(app).arrive("{\"display_type\":\"custom\",\"body\":{\"custom\":\"{\\\"type\\\":\\\"" + type + "\\\"}\"}}");
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(com.garsatec.vioce.common.manage.UmengNotificationService.class.getName(), service.getComponent().getClassName());
            // Robolectric does not run a started service, so it is created and started here from
            // the queued intent.
            Robolectric.buildService(com.garsatec.vioce.common.manage.UmengNotificationService.class, service).create().startCommand(0, 1);
            Ui.waitFor(() -> true);
            // The count is 0 after type 11 and 1 after type 12, so only 12 posts an event.
            assertEquals(type.equals("12") ? 1 : 0, events.codes.size());
        }
        EventBus.getDefault().unregister(events);
        assertEquals(Integer.valueOf(1048648), events.codes.get(0));
    }

    /**
     * Follows the 粉丝消息 route from the activity page back to the running main screen. Its message
     * tab ends up checked and the fans screen opens.
     */
    @Test
    public void fansRouteLandsOnTheRunningMainScreensMessageTab() throws Exception {
        Activity_main running = HomeTest.home("13900001107", "Returner");
        assertTrue(HomeTest.bannerPage(running.findViewById(R.id.mBanner), 2).performClick()); // the banner to h5/activity
        WebPage page = WebPage.load(Ui.next(Activity_H5_Click.class).findViewById(R.id.webView));
        assertTrue(page.click("粉丝消息"));
        // The route asks for the main screen with position "3", as in the routes table.
        Intent route = started();
        // Android's part: the manifest's launch mode decides whether the running main screen takes the intent
        int mode = app.getPackageManager().getActivityInfo(route.getComponent(), 0).launchMode;
        // Robolectric does not hand a new intent to a running activity. For singleTask,
        // performNewIntent is called by reflection; otherwise a new main screen is built from the
        // intent.
        Activity_main shown = running;
        if (mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK)
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, running, "performNewIntent",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, route));
        else
            shown = Robolectric.buildActivity(Activity_main.class, route).setup().get();
        assertTrue(((android.widget.RadioButton) shown.findViewById(R.id.rb_news)).isChecked());
        // The fans screen is the next intent started after the tab switch.
        assertEquals(com.garsatec.vioce.ui.module.my.Activity_fans.class.getName(), started().getComponent().getClassName());
    }
}
