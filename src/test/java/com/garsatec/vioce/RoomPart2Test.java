/*
 * Robolectric tests of the voice room screen, Activity_ChatRoom, built on RoomTest's helpers
 * (home, someone, state, api, enter, peer, seat, tap, until, close). A test seeds the backend
 * state for users, room and balances and has other users act through direct api calls. It enters
 * the room and, where needed, attaches a Peer whose got list collects what that user receives as
 * room lines. Before each test the Choreographer is paused so animations only advance as the app's
 * clock does, and after each test close() closes the screens. Screenshots use a fixed 360x640 dp
 * size.
 */
package com.garsatec.vioce;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Name;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_QX;
import com.garsatec.vioce.ui.module.my.account.Activity_Recharge_Diamond;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import backend.Backend;
import backend.State;

import static com.garsatec.vioce.RoomTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Voice room, part 2: gifts and effects, the doll machine, ranks, moderation, settings, music, the room's extras. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RoomPart2Test {
    /** Animations take the app's time only as it runs (else Robolectric jumps its clock by their length at once). */
    @Before
    public void frameByFrame() {
        // With the Choreographer paused, frames happen only when the clock is advanced, so an
        // effect's animation is still running when a test checks it.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeAll() {
        // Also closes the screens that start opens, since it adds them to the screens list.
        close();
    }

    /** The cell of a grid or list (a child of an AdapterView or RecyclerView) showing the text. */
    static View cell(View root, String text) {
        // Finds the view with the text first, and then climbs parent by parent until the next
        // parent is the list itself.
        View v = withText(root, text);
        assertNotNull("no " + text, v);
        while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        return v;
    }

    /** Runs the main looper a frame at a time until the condition holds (RoomTest.until: Ui.waitFor's wait). */
    static void soon(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Kept as its own name so tests can mark waits that follow balance changes.
        until(condition);
    }

    /** A screenshot once a frame has drawn the screen. */
    static void shot(android.app.Activity a, String name) throws Exception {
        // Moving the clock 50 ms on lets a frame draw before the screenshot.
        Ui.advance(50);
        Ui.screenshot(a, null, name);
    }

    private static long diamonds(State.User u) {
        // The balance is read under the state's lock because the backend may be changing it while
        // it answers the app.
        synchronized (state()) {
            return u.diamond_money;
        }
    }

    private static SVGAImageView bigEffect(Activity_ChatRoom room) {
        ViewGroup layer = room.findViewById(R.id.rlBigGiftAnimator);
        // Returns the first SVGAImageView in the big-gift layer, or null while no effect has been
        // added.
        for (int i = 0; i < layer.getChildCount(); i++)
            if (layer.getChildAt(i) instanceof SVGAImageView)
                return (SVGAImageView) layer.getChildAt(i);
        return null;
    }

    @Test
    public void sendGiftsFromThePanelAndTheBackpack() throws Exception {
        Activity_main home = home("13800006001", "阿送");
        State.User owner = someone("礼房主"), friend = someone("收礼人");
        State.Room r = state().newRoom(owner, "礼物房", GAMES);
        synchronized (state()) {
            // 1000 diamonds to spend and three of gift "1" in the backpack.
            me().diamond_money = 1000;
            me().bagGifts.put("1", 3);
        }
        api(friend, "api/v1/join_room", "room_id", r.id);
        // The friend takes seat 1 before the room opens, so the room shows them there from the
        // start.
        api(friend, "api/v1/up_mic", "room_id", r.id, "position", "1");
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(friend, room);
        until(() -> seat(room, 1) != null && "收礼人".equals(seatName(room, 1)));

        tap(room, R.id.imGift); // get_gift: the panel with its tabs, pages, recipients and balance
        View panel = room.findViewById(R.id.rlgiftall);
        until(() -> panel.getVisibility() == View.VISIBLE && texts(room).contains("话筒"));
        TextView balance = room.findViewById(R.id.diamond_yue);
        assertEquals("1000", balance.getText().toString());
        assertEquals(2, ((RecyclerView) panel.findViewById(R.id.mRv)).getAdapter().getItemCount()); // 礼物, 背包
        assertEquals(2, ((RecyclerView) room.findViewById(R.id.mRVGift)).getAdapter().getItemCount()); // 全麦, 收礼人
        shot(room, "room_gift_panel");

        // The gift is chosen by its name in the panel.
        tap(cell(panel, "话筒"));
        tap(room, R.id.rlNub); // the count list: the gift's default counts
        ListView counts = room.findViewById(R.id.mLv);
        // The third of the gift's default counts is "66". The list is then closed again without
        // choosing, so each send uses the default count.
        assertEquals("66", counts.getAdapter().getItem(2));
        tap(room, R.id.rlNub);
        View send = room.findViewById(R.id.rlSend);
        assertTrue(send.performClick()); // get_account, then a fly to the seat and the first 66
        // The first tap takes 66 off the shown balance at once, from 1000 to 934, before any
        // send_gift reaches the backend.
        soon(() -> "934".equals(balance.getText().toString()));
        assertTrue(send.performClick()); // again within 2.5 s: the same batch
        soon(() -> "868".equals(balance.getText().toString()));
        // The backend still holds 1000 because the taps are only batched locally.
        assertEquals(1000, diamonds(me()));
        // Past the 2.5 s batch window, both taps go out as one send_gift of 2, which is worth 132.
        Ui.advance(2600); // the batch goes out as one send_gift of 2
        until(() -> diamonds(me()) == 868 && "赠送".equals(((TextView) room.findViewById(R.id.tvSendGift)).getText().toString()));
        synchronized (state()) {
            State.Gift g = state().gifts.get(state().gifts.size() - 1);
            assertEquals(me().id + ">" + friend.id + " 话筒×2 132", g.fromId + ">" + g.toId + " " + g.name + "×" + g.num + " " + g.value);
            // 132 diamonds at 10 a yuan is 13.2, and the receiver is credited 13.
            assertEquals(13, friend.wages_money); // the receiver's income: 132 diamonds at 10 a yuan
        }
        // Three gift lines reach the friend: one for each tap and one for the batch.
        until(() -> p.got.stream().filter(j -> j.contains("\"type\":\"2\"")).count() == 3); // two taps and the batch
        // The batch's line is the one with isShow "1" and num "2".
        assertTrue(p.got.stream().anyMatch(j -> j.contains("\"isShow\":\"1\"") && j.contains("\"num\":\"2\"")));

        // the backpack: all 3 roses to the friend; the rose leaves the backpack page
        tap(((RecyclerView) panel.findViewById(R.id.mRv)).findViewHolderForAdapterPosition(1).itemView);
        until(() -> withText(panel, "x3") != null);
        tap(cell(panel, "x3"));
        tap(room, R.id.rlNub);
        // The seventh entry of the count list is the remaining backpack amount, 3 here. Choosing
        // it sets the count to 3.
        counts.performItemClick(null, 6, 6); // 背包剩余（3）
        assertEquals("3", ((TextView) room.findViewById(R.id.tvNub)).getText().toString());
        assertTrue(send.performClick());
        // The rose row leaves the backpack page once all three are sent.
        until(() -> withText(panel, "x3") == null);
        Ui.advance(2600);
        // After the batch window the last gift recorded is flagged as coming from the backpack.
        until(() -> state().gifts.get(state().gifts.size() - 1).bag);
        synchronized (state()) {
            // The backpack entry for gift "1" is removed rather than kept at 0, and the diamonds
            // stay at 868 because backpack gifts cost none.
            assertEquals(null, me().bagGifts.get("1"));
            assertEquals(868, me().diamond_money);
            assertEquals(3, state().gifts.get(state().gifts.size() - 1).num);
        }
        tap(panel); // closed: the seats show again, with the friend's charm (MQTT)
        // The friend's seat shows their charm total after both sends, which comes from the backend
        // over MQTT.
        until(() -> "162".equals(((TextView) seat(room, 1).findViewById(R.id.tvMLZ)).getText().toString()));
        shot(room, "room_gift_sent");
    }

    static String giftLine(State.User from, State.User to, String file) {
        // Builds a type "2" gift line as another user's app would send it: sender and receiver
        // with empty pictures, the effect file, isShow "1", a count of 1 and a value of 520.
        return "{\"type\":\"2\",\"user\":{\"user_id\":\"" + from.id + "\",\"nickname\":\"" + from.nickname + "\",\"head_pic\":\"\"},"
                + "\"give_user\":{\"user_id\":\"" + to.id + "\",\"nickname\":\"" + to.nickname + "\",\"head_pic\":\"\"},"
                + "\"gift\":{\"icon\":\"\",\"gift_file\":\"" + file + "\",\"isShow\":\"1\",\"num\":\"1\",\"gold\":\"520\"}}";
    }

    @Test
    public void giftsOfOthersPlayUnlessEffectsAreOffAndTooLittleBalanceOffersRecharge() throws Exception {
        Activity_main home = home("13800006002", "阿看");
        State.User friend = someone("送礼人");
        State.Room r = state().newRoom(someone("看房主"), "看礼房", GAMES);
        synchronized (state()) {
            // 10 diamonds is less than the rocket costs, which leads to the recharge offer at the
            // end.
            me().diamond_money = 10;
        }
        api(friend, "api/v1/join_room", "room_id", r.id);
        api(friend, "api/v1/up_mic", "room_id", r.id, "position", "1");
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(friend, room);
        // The effect file is served by the backend itself, so the app can load it over HTTP.
        String svga = Backend.start().base + "files/paoche.svga";

        p.send(giftLine(friend, me(), svga)); // a big gift of someone else: the line and the full-screen effect
        // One line from the friend makes both the chat text and the full-screen effect start.
        until(() -> texts(room).contains("送礼人") && texts(room).contains(" 价值520钻的") && bigEffect(room) != null && bigEffect(room).isAnimating());
        shot(room, "room_gift_effect");
        Ui.advance(2100);
        // After 2.1 s of app time the effect has stopped, so it does not loop.
        assertFalse(bigEffect(room).isAnimating()); // played once

        tap(room, R.id.imSet); // 关闭特效
        assertEquals("关闭特效", ((TextView) room.findViewById(R.id.tvSetCloseTX)).getText().toString());
        tap(room, R.id.rlSetCloseTX);
        // Turning effects off is stored as "0" under "chatroomtexiao_status".
        assertEquals("0", SharedPreferencesTools.getSignSP(room, "chatroomtexiao_status"));
        p.send(giftLine(friend, me(), svga));
        // The second gift still gets its chat line, so two lines with the value text are shown.
        until(() -> Ui.texts(room.findViewById(R.id.msgRv)).stream().filter(" 价值520钻的"::equals).count() == 2);
        Ui.advance(500);
        // With effects off, no effect is running after 500 ms of app time.
        assertFalse(bigEffect(room).isAnimating());

        tap(room, R.id.imGift); // 10 diamonds are not enough for a rocket: recharge is offered
        View panel = room.findViewById(R.id.rlgiftall);
        until(() -> panel.getVisibility() == View.VISIBLE && texts(room).contains("火箭"));
        tap(cell(panel, "火箭"));
        tap(room, R.id.rlSend);
        // The shortfall shows a dialog, whose recharge button opens the recharge screen without
        // spending anything.
        until(() -> Ui.dialog() != null && Ui.dialog().isShowing() && Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("您的钻石余额不足"));
        Ui.advance(50);
        Ui.screenshot(room, Ui.dialog(), "room_gift_recharge");
        tap(withText(Ui.dialog().getWindow().getDecorView(), "充值"));
        assertEquals(Activity_Recharge_Diamond.class.getName(), started().getComponent().getClassName());
        assertEquals(10, diamonds(me()));
    }

    @Test
    public void carAndMicUpEffectsOfTheWealthyAndDanmakuOfBigGifts() throws Exception {
        Activity_main home = home("13800006003", "阿富");
        State.User friend = someone("大方人");
        State.Room r = state().newRoom(someone("富房主"), "富豪房", GAMES);
        synchronized (state()) {
            me().spent = 600; // wealth level 3: a car and a 上麦 effect
            // The friend needs diamonds for the big gift that is sent later through the API.
            friend.diamond_money = 1000;
        }
        api(friend, "api/v1/join_room", "room_id", r.id);
        Activity_ChatRoom room = enter(home, r.id);
        Peer peer = peer(friend, room);
        View layer = room.findViewById(R.id.rlSmallGiftLayout);
        // Entering starts the car effect and its banner line.
        until(() -> texts(room).contains(" 驾着座驾进入了房间") && ((SVGAImageView) layer.findViewById(R.id.img)).isAnimating()); // the car
        // The car is announced to the others as a type "3" line naming the car.
        until(() -> peer.got.stream().anyMatch(j -> j.contains("\"type\":\"3\"") && j.contains("\"driver_name\":\"跑车\"")));
        shot(room, "room_car");
        Ui.advance(2100);
        // The effect view is removed once it has played.
        assertNull(layer.findViewById(R.id.img)); // played once, then removed
        until(() -> !texts(room).contains(" 驾着座驾进入了房间")); // the banner slides away

        until(() -> seat(room, 2) != null);
        // Tapping an empty seat's picture takes it for the signed-in user.
        tap(seat(room, 2).findViewById(R.id.im_loge)); // up_mic: the server's 上麦 effect (MQTT mic_up)
        until(() -> texts(room).contains("阿富 上麦了"));
        shot(room, "room_mic_up");

        // The friend sends gift 5 to the signed-in user through the API, outside any app.
        assertEquals("2000", api(friend, "api/v1/send_gift", "room_id", r.id, "gift_id", "5", "number", "1", "seller_id", me().id, "type", "1").get("code").getAsString());
        View gift = room.findViewById(R.id.includeDanMu).findViewById(R.id.llGift); // a big gift: a danmaku for every app
        // The danmaku line names the sender, the room, the receiver and the gift with its count.
        until(() -> gift.getVisibility() == View.VISIBLE && Ui.texts(gift).contains("大方人 在「富豪房」送给 阿富 跑车×1"));
        Ui.advance(2100); // slid in
        shot(room, "room_danmaku");
    }

    private static int bag(State.User u) {
        synchronized (state()) {
            // Sums the counts of every gift in the user's backpack.
            return u.bagGifts.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    @Test
    public void dollMachineSpendsDiamondsAndFillsTheBackpack() throws Exception {
        Activity_main home = home("13800006004", "阿抓");
        State.User lucky = someone("幸运儿");
        synchronized (state()) {
            me().diamond_money = 300;
            // Puts a win of someone else's on the guarantee list that the doll machine shows
            // later.
            State.Win w = new State.Win(); // someone's rocket: on the guarantee list
            w.userId = lucky.id;
            w.giftId = "7";
            w.type = "2";
            w.num = 1;
            state().wins.add(w);
        }
        State.Room r = state().newRoom(someone("抓房主"), "娃娃机房", GAMES);
        Activity_ChatRoom room = enter(home, r.id);
        // The gift list is loaded once here, before the draws, so the prizes can show their gifts.
        tap(room, R.id.imGift); // the gift panel, loaded once before the draws
        View panel = room.findViewById(R.id.rlgiftall);
        TextView balance = room.findViewById(R.id.diamond_yue);
        until(() -> panel.getVisibility() == View.VISIBLE && "300".equals(balance.getText().toString()));
        tap(panel);
        // The banner's first child is its pager of entry views.
        ViewGroup pager = (ViewGroup) ((ViewGroup) room.findViewById(R.id.banner)).getChildAt(0);
        until(() -> pager.getChildCount() > 0);
        for (int i = 0; i < 3; i++) { // each lottery entry shows its picture
            android.widget.ImageView entry = (android.widget.ImageView) HomeTest.bannerPage(room.findViewById(R.id.banner), i);
            until(() -> entry.getDrawable() != null);
        }
        tap(HomeTest.bannerPage(room.findViewById(R.id.banner), 0)); // the room's first lottery banner (ad_id 3): the doll machine, type 1
        View doll = room.findViewById(R.id.cr_doll);
        // The machine shows the balance and the cost of each of its three draw buttons.
        until(() -> doll.getVisibility() == View.VISIBLE && Ui.texts(doll).contains("剩余钻石数:300"));
        assertTrue(Ui.texts(doll).containsAll(java.util.Arrays.asList("20钻", "200钻", "600钻")));
        assertEquals("本周特别礼物 城堡", ((TextView) room.findViewById(R.id.tvDollWeek)).getText().toString());

        tap(room, R.id.flDollBt2); // ×10: 200 diamonds, 10 prizes into the backpack
        View got = room.findViewById(R.id.flDollGet);
        // The ×10 draw costs 200, so 300 - 200 leaves 100 both on screen and on the backend.
        until(() -> got.getVisibility() == View.VISIBLE && Ui.texts(doll).contains("剩余钻石数:100"));
        shot(room, "room_doll_prizes");
        assertEquals(100, diamonds(me()));
        assertEquals(10, bag(me()));
        int caught = 0;
        RecyclerView prizes = room.findViewById(R.id.mRvDollGet);
        // The counts on the prize rows add up to the ten prizes of the draw.
        for (int i = 0; i < prizes.getAdapter().getItemCount(); i++)
            caught += Integer.parseInt(((TextView) prizes.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvNum)).getText().toString());
        assertEquals(10, caught);
        RecyclerView energy = room.findViewById(R.id.mRvDollAccumulator);
        // After one ×10 draw, only the first of the five energy cells is filled.
        assertEquals(R.drawable.doll_xlz_1, drawable((android.widget.ImageView) energy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imLoge)));
        assertEquals(R.drawable.doll_xlz_0, drawable((android.widget.ImageView) energy.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imLoge)));

        tap(room, R.id.imDollDuiHuan); // exchange: one cell of five is not enough
        until(() -> "能量还没攒满，再抓几次吧".equals(toast()));
        synchronized (state()) {
            // Setting energy to 5 fills all five cells, which allows an exchange.
            me().energy = 5;
        }
        tap(room, R.id.imDollDuiHuan);
        until(() -> "兑换成功，城堡已放入背包".equals(toast()));
        // The exchange adds one gift to the backpack: 10 + 1 = 11.
        assertEquals(11, bag(me()));
        tap(room, R.id.imDollSX);

        tap(room, R.id.imDollBD); // the guarantee list
        // The guarantee list shows the win seeded at the start.
        until(() -> Ui.texts(room.findViewById(R.id.mRvDollBD)).contains("幸运儿"));
        tap(room, R.id.imDollBDBack);
        tap(room, R.id.imDollSet);
        tap(room, R.id.tvDollGZ); // rules
        assertTrue(((TextView) room.findViewById(R.id.tvDollGZCont)).getText().toString().startsWith("每次抓取消耗20钻石"));
        tap(room, R.id.imDollGZBack);
        tap(room, R.id.imDollSet);
        tap(room, R.id.tvDollJL); // own records: what the ×10 caught
        RecyclerView records = room.findViewById(R.id.mRvDollJL);
        // The own records list shows at least one row once it has loaded.
        until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() > 0);
        tap(room, R.id.imDollJLBack);

        tap(room, R.id.flDollBt3); // ×30 costs 600: recharge is offered
        until(() -> Ui.dialog() != null && Ui.dialog().isShowing() && Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("您的钻石余额不足"));
        // A ×30 draw costs 600, which is more than the 100 left, so it is refused and nothing is
        // spent.
        assertEquals(100, diamonds(me()));
        Ui.dialog().dismiss();
        tap(room, R.id.cr_doll);
        tap(room, R.id.imGift); // reopened: the balance and the backpack after the draws
        RecyclerView tabs = panel.findViewById(R.id.mRv);
        // The reopened panel shows the balance after the draws and has a bound backpack tab.
        until(() -> panel.getVisibility() == View.VISIBLE && "100".equals(balance.getText().toString()) && tabs.findViewHolderForAdapterPosition(1) != null);
        tap(tabs.findViewHolderForAdapterPosition(1).itemView); // 背包
        // Backpack rows show their counts as "x" followed by a number.
        until(() -> Ui.texts(panel).stream().anyMatch(t -> t.matches("x\\d+")));
    }

    @Test
    public void roomRanksFromTheGiftsAndTheOnlineList() throws Exception {
        Activity_main home = home("13800006005", "阿榜");
        State.User star = someone("榜上明星"), rich = someone("大土豪"), fan = someone("小粉丝");
        State.Room r = state().newRoom(someone("榜房主"), "排行房", GAMES);
        synchronized (state()) {
            rich.diamond_money = 1000;
            fan.diamond_money = 200;
        }
        for (State.User u : new State.User[]{star, rich, fan})
            api(u, "api/v1/join_room", "room_id", r.id);
        // Gift 5 from the rich user to the star is worth 520.
        api(rich, "api/v1/send_gift", "room_id", r.id, "gift_id", "5", "number", "1", "seller_id", star.id, "type", "1");
        // A comma-separated seller_id sends one gift 4 to both users. At 66 each, that is 132 from
        // the fan and 66 of charm for each receiver.
        api(fan, "api/v1/send_gift", "room_id", r.id, "gift_id", "4", "number", "1", "seller_id", star.id + "," + rich.id, "type", "1");
        Activity_ChatRoom room = enter(home, r.id);
        // The room's info lists both senders as its top senders.
        assertEquals(2, room.RoomInfo.data.mq_info.data.rank_list.size()); // the title bar's top senders

        tap(room, R.id.rlRank); // 贡献榜, day
        View ranks = room.findViewById(R.id.cr_rank);
        // Contribution: the rich user's 520 and the fan's 132.
        until(() -> Ui.texts(ranks).containsAll(java.util.Arrays.asList("大土豪", "520 贡献值", "小粉丝", "132 贡献值")));
        shot(room, "room_ranks");
        ((android.support.v4.view.ViewPager) room.findViewById(R.id.vPRank)).setCurrentItem(1, false); // 魅力榜
        // Charm: the star has 520 + 66 = 586, and the rich user has 66.
        until(() -> Ui.texts(ranks).containsAll(java.util.Arrays.asList("榜上明星", "586", "大土豪", "66")));
        tap(ranks);

        tap(room, R.id.llOnLine); // the online list; a tap opens the user's page
        RecyclerView online = room.findViewById(R.id.mRvOnline);
        // Four online: the three who joined and the signed-in user.
        until(() -> texts(room).contains("在线人数（4）") && online.getChildCount() == 4);
        tap(cell(online, "小粉丝"));
        android.content.Intent page = started();
        assertEquals(com.garsatec.vioce.ui.module.home.Activity_UserHome.class.getName(), page.getComponent().getClassName());
        assertEquals(fan.id, page.getStringExtra("seller_id"));
    }

    /** The older online members screen (nothing opens it), started with its extras: a tap holds to seat position, with manage makes a manager. */
    @Test
    public void olderOnlineMembersScreenHoldsToTheSeatAndMakesAManager() throws Exception {
        home("13800006041", "阿在线");
        State.Room r = state().newRoom(me(), "在线房", GAMES);
        State.User one = someone("在线甲"), two = someone("在线乙");
        // The signed-in user joins too, so the screen lists everyone in the room.
        for (State.User u : new State.User[]{me(), one, two})
            api(u, "api/v1/join_room", "room_id", r.id);
        // nothing in the app opens this screen: Android starts it with its extras, room_id and position or manage
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Online.class).putExtra("room_id", r.id);
        // The "position" extra goes on a copy, so the base intent used for the manage run below
        // lacks it.
        android.app.Activity online = start(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Online.class, new android.content.Intent(intent).putExtra("position", "3"));
        until(() -> texts(online).containsAll(java.util.Arrays.asList("在线甲", "在线乙")));
        tap(cell(online.findViewById(R.id.recyclerView), "在线甲"));
        until(online::isFinishing);
        // Tapping a member puts them on the position from the extra and closes the screen.
        assertEquals(one.id, r.seats[3]);

        // This putExtra changes the base intent itself, which now carries room_id and manage only.
        android.app.Activity manage = start(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Online.class, intent.putExtra("manage", "1"));
        until(() -> texts(manage).contains("在线乙"));
        tap(cell(manage.findViewById(R.id.recyclerView), "在线乙"));
        until(manage::isFinishing);
        // With manage set, the tap makes the member a manager of the room instead.
        assertTrue(r.admins.contains(two.id));
    }

    /** The user card of the seat's user, with the managers' actions (the gear) shown. */
    private static void card(Activity_ChatRoom room, View opener, boolean gear) throws Exception {
        // A card left open would keep showing its old user, so it is closed before the next one
        // opens.
        if (room.findViewById(R.id.rlUserPop).getVisibility() == View.VISIBLE)
            tap(room, R.id.rlUserPop); // close the open card first, so the next one shows its own user
        tap(opener);
        until(() -> room.findViewById(R.id.rlUserPop).getVisibility() == View.VISIBLE);
        if (gear) {
            // The gear shows the managers' actions, and the panel must then be visible.
            tap(room, R.id.imUserPopSet);
            assertEquals(View.VISIBLE, room.findViewById(R.id.llUserPop).getVisibility());
        }
    }

    @Test
    public void theOwnerModeratesFromTheUserCard() throws Exception {
        Activity_main home = home("13800006006", "阿管");
        State.Room r = state().newRoom(me(), "管理房", GAMES);
        State.User guest = someone("小麦"), passer = someone("路人甲");
        // The guest is on seat 1 and the passer on seat 3, so each action below can be seen on its
        // own seat.
        api(guest, "api/v1/join_room", "room_id", r.id);
        api(guest, "api/v1/up_mic", "room_id", r.id, "position", "1");
        api(passer, "api/v1/join_room", "room_id", r.id);
        api(passer, "api/v1/up_mic", "room_id", r.id, "position", "3");
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(guest, room);
        until(() -> seat(room, 3) != null && "小麦".equals(seatName(room, 1)));
        Ui.advance(1100); // the own join line

        card(room, seat(room, 1).findViewById(R.id.im_loge), true); // mute
        shot(room, "room_card_moderation");
        // The option to take a user off the mic is shown only for a seated user.
        assertEquals(View.VISIBLE, room.findViewById(R.id.llUserPopTXM).getVisibility()); // seated: 抱TA下麦
        tap(room, R.id.tvUserPopJY);
        // Muting shows the muted mark on the seat and adds the guest to the room's muted list.
        until(() -> seat(room, 1).findViewById(R.id.imGag).getVisibility() == View.VISIBLE);
        assertTrue(r.muted.contains(guest.id));
        card(room, seat(room, 1).findViewById(R.id.im_loge), true); // unmute
        // For a muted user the same button unmutes.
        assertEquals("解除禁言", ((TextView) room.findViewById(R.id.tvUserPopJY)).getText().toString());
        tap(room, R.id.tvUserPopJY);
        until(() -> seat(room, 1).findViewById(R.id.imGag).getVisibility() != View.VISIBLE);
        card(room, seat(room, 1).findViewById(R.id.im_loge), true); // take off the mic
        tap(room, R.id.llUserPopTXM);
        until(() -> "".equals(seatName(room, 1)));
        // Taking the guest off the mic empties seat 1 on screen and on the backend.
        assertNull(r.seats[1]);

        p.send(line(guest, "让我上去")); // hold to the mic from the card of a chat line
        until(() -> row(room.findViewById(R.id.msgRv), "让我上去") != null);
        // The guest now has no seat, so their card is opened from their chat line instead.
        card(room, row(room.findViewById(R.id.msgRv), "让我上去"), true);
        assertEquals(View.VISIBLE, room.findViewById(R.id.llUserPopBSM).getVisibility());
        tap(room, R.id.llUserPopBSM); // the online list, whose tap holds to the first free seat
        until(() -> cell(room.findViewById(R.id.mRvOnline), "小麦") != null);
        tap(cell(room.findViewById(R.id.mRvOnline), "小麦"));
        // The guest goes back to seat 1 because it is the first free seat.
        until(() -> "小麦".equals(seatName(room, 1)));

        card(room, seat(room, 3).findViewById(R.id.im_loge), true); // kick
        tap(room, R.id.tvUserPopTCFJ);
        until(() -> "".equals(seatName(room, 3)));
        // Kicking empties seat 3 and adds the passer to the room's kicked list.
        assertTrue(r.kicked.contains(passer.id));

        // Opening the card from the own join line is why the test waited for that line to appear.
        card(room, row(room.findViewById(R.id.msgRv), "阿管"), false); // the own card: a robot to the mic
        tap(room, R.id.tvUserPopGLMai);
        // The robot takes seat 2, the first free seat.
        until(() -> seatName(room, 2).startsWith("机器人"));
        card(room, seat(room, 2).findViewById(R.id.im_loge), false); // a robot's card: dice for it
        tap(room, R.id.tvUserPopHD);
        // The robot's dice line reaches the others as id "15" and names the robot.
        until(() -> p.got.stream().anyMatch(j -> j.contains("\"id\":\"15\"") && j.contains("机器人")));

        synchronized (state()) { // a singing room: managers score the singers on the seats
            // Scoring is offered only in a singing room, so the category is changed here and set
            // back in the finally block.
            r.categoryId = "3";
        }
        try {
            card(room, seat(room, 1).findViewById(R.id.im_loge), false);
            tap(room, R.id.tvUserPopPF);
            tap(room, R.id.tvPF11);
            tap(room, R.id.tvPF);
            // The chosen option scores 20. The backend keys scores by scorer id, ">" and singer
            // id.
            until(() -> "20".equals(r.scores.get(me().id + ">" + guest.id)));
            card(room, seat(room, 1).findViewById(R.id.im_loge), false);
            // Once scored, the card shows the score already given instead of the scoring action.
            assertEquals("已打20分", ((TextView) room.findViewById(R.id.tvUserPopPFFinish)).getText().toString());
        } finally {
            synchronized (state()) {
                r.categoryId = GAMES;
            }
        }

        // The card opened last for the guest is still showing, and its gear gives the block
        // action.
        tap(room, R.id.imUserPopSet); // block: out of the room, and kept out
        tap(room, R.id.tvUserPopBlack);
        until(() -> "".equals(seatName(room, 1)));
        // A blocked user is refused with "4014" when joining again.
        assertEquals("4014", api(guest, "api/v1/join_room", "room_id", r.id).get("code").getAsString());
        tap(room, R.id.imSet); // the blacklist panel: remove, after asking
        tap(room, R.id.rlSetBlackList);
        RecyclerView black = room.findViewById(R.id.mRvBlack);
        until(() -> black.getChildCount() == 1 && texts(room).contains("小麦"));
        tap(black.getChildAt(0).findViewById(R.id.tvRemove));
        Dialog ask = Ui.dialog();
        assertTrue(Ui.texts(ask.getWindow().getDecorView()).contains("你确定要将该用户移出黑名单吗"));
        tap(withText(ask.getWindow().getDecorView(), "确定"));
        until(() -> black.getAdapter().getItemCount() == 0);
        assertFalse(r.blacklist.contains(guest.id));
        // After removal from the blacklist, the same join is accepted with "2000".
        assertEquals("2000", api(guest, "api/v1/join_room", "room_id", r.id).get("code").getAsString());
    }

    @Test
    public void aVisitorFollowsGivesAndVisitsFromTheUserCard() throws Exception {
        Activity_main home = home("13800006007", "阿友");
        State.Room r = state().newRoom(someone("友房主"), "交友房", GAMES);
        State.User crush = someone("心动");
        synchronized (state()) {
            me().diamond_money = 500;
            me().wages_money = 10;
            // The backend flag and the flags kept in the profile preferences are both set. The
            // card offers the give and recharge-for actions only with them.
            me().is_recharge = "1";
        }
        SharedPreferencesTools.saveSignUserSP(home, "sp_userinfo", "is_recharge", "1"); // the flags the profile keeps
        SharedPreferencesTools.saveSignUserSP(home, "sp_userinfo", "is_give", "1");
        api(crush, "api/v1/join_room", "room_id", r.id);
        api(crush, "api/v1/up_mic", "room_id", r.id, "position", "1");
        Activity_ChatRoom room = enter(home, r.id);
        until(() -> seat(room, 1) != null && "心动".equals(seatName(room, 1)));
        View opener = seat(room, 1).findViewById(R.id.im_loge);

        card(room, opener, false);
        // A visitor's card has no gear and no mute action.
        assertEquals(View.GONE, room.findViewById(R.id.imUserPopSet).getVisibility()); // no managers' actions
        assertEquals(View.GONE, room.findViewById(R.id.tvUserPopJY).getVisibility());
        tap(room, R.id.tvUserPopGZ); // follow
        until(() -> "已关注".equals(((TextView) room.findViewById(R.id.tvUserPopGZ)).getText().toString()));
        // Following from the card also adds the followee on the backend.
        assertTrue(me().follows.contains(crush.id));

        tap(room, R.id.tvUserPopZS); // give diamonds
        com.garsatec.vioce.ui.module.my.account.Activity_CR_ZS give = next(com.garsatec.vioce.ui.module.my.account.Activity_CR_ZS.class);
        assertTrue(texts(give).contains("心动"));
        ((android.widget.EditText) give.findViewById(R.id.etMoney)).setText("100");
        tap(give, R.id.bt);
        until(give::isFinishing);
        // Giving 100 takes 500 down to 400 and raises the other user from 0 to 100.
        assertEquals(400, diamonds(me()));
        assertEquals(100, diamonds(crush));
        tap(room, R.id.tvUserPopDC); // recharge for the user from the own income
        com.garsatec.vioce.ui.module.my.account.Activity_CR_DC agent = next(com.garsatec.vioce.ui.module.my.account.Activity_CR_DC.class);
        ((android.widget.EditText) agent.findViewById(R.id.etMoney)).setText("1");
        tap(agent, R.id.bt);
        until(agent::isFinishing);
        // Recharging 1 yuan for the user adds 10 diamonds, from 100 to 110.
        assertEquals(110, diamonds(crush));

        tap(room, R.id.tvUserPopGift); // a gift for this user only
        until(() -> room.findViewById(R.id.rlgiftall).getVisibility() == View.VISIBLE);
        // Opened from the card, the gift panel is set to this one receiver.
        assertEquals(View.VISIBLE, room.findViewById(R.id.llSingleUser).getVisibility());
        assertEquals("心动", ((TextView) room.findViewById(R.id.tvUsername)).getText().toString());
        tap(room, R.id.rlgiftall);

        String[][] links = {{"tvUserPopHone", "com.garsatec.vioce.ui.module.home.Activity_UserHome"}, {"tvUserPopJB", "com.garsatec.vioce.ui.module.home.Activity_Report"}};
        for (String[] link : links) {
            card(room, opener, false);
            // Ids are looked up by name, so one loop covers both links.
            tap(room, room.getResources().getIdentifier(link[0], "id", room.getPackageName()));
            android.content.Intent page = started();
            assertEquals(link[1], page.getComponent().getClassName());
            assertEquals(crush.id, page.getStringExtra("seller_id"));
        }
        // The private chat is opened only after the app's IM login is done.
        until(() -> com.garsatec.vioce.common.manage.MyApplication.getThis().isLoginMsg);
        card(room, opener, false);
        tap(room, R.id.tvUserPopChat); // a private chat with the user
        android.content.Intent chat = started();
        assertEquals(com.garsatec.vioce.ui.module.news.Activity_Chat.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the user's IM account, passed as "identify".
        assertEquals(crush.account, chat.getStringExtra("identify"));
    }

    @Test
    public void theOwnerSetsNameRulesManagersPasswordAndClearsCharm() throws Exception {
        Activity_main home = home("13800006008", "阿设");
        State.Room r = state().newRoom(me(), "设置房", GAMES);
        State.User helper = someone("帮手"), fan = someone("捧场人");
        synchronized (state()) {
            fan.diamond_money = 100;
            // The notice is stored straight on the room, so the settings screen has to load it
            // from there.
            r.notice = "先来后到"; // its 公告, as the create screen stores it
        }
        api(fan, "api/v1/join_room", "room_id", r.id);
        api(fan, "api/v1/up_mic", "room_id", r.id, "position", "1");
        api(helper, "api/v1/join_room", "room_id", r.id);
        api(helper, "api/v1/up_mic", "room_id", r.id, "position", "2");
        // The helper on seat 2 receives a gift 4 worth 66, which the seat then shows as charm.
        api(fan, "api/v1/send_gift", "room_id", r.id, "gift_id", "4", "number", "1", "seller_id", helper.id, "type", "1");
        Activity_ChatRoom room = enter(home, r.id);
        until(() -> seat(room, 2) != null && "66".equals(((TextView) seat(room, 2).findViewById(R.id.tvMLZ)).getText().toString()));

        tap(room, R.id.imSet); // the owner's rows
        // Only the owner sees all six settings rows.
        for (int id : new int[]{R.id.rlSetNameGG, R.id.rlSetQX, R.id.rlSetClearMLZ, R.id.rlSetBlackList, R.id.rlSetCloseTX, R.id.rlSetTC})
            assertEquals(View.VISIBLE, room.findViewById(id).getVisibility());
        tap(room, R.id.rlSetClearMLZ); // clear the charm
        // Clearing sets the shown charm back to 0.
        until(() -> "魅力值已清空".equals(toast()) && "0".equals(((TextView) seat(room, 2).findViewById(R.id.tvMLZ)).getText().toString()));

        tap(room, R.id.imSet);
        tap(room, R.id.rlSetNameGG); // name and rules
        com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Seting setting = next(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Seting.class);
        // The editor starts with the notice stored on the room.
        assertEquals("先来后到", ((android.widget.EditText) setting.findViewById(R.id.edGG)).getText().toString());
        ((android.widget.EditText) setting.findViewById(R.id.edName)).setText("新名字房");
        ((android.widget.EditText) setting.findViewById(R.id.edGG)).setText("轮流唱歌");
        shot(setting, "room_setting");
        tap(setting, R.id.rlSetGLY); // managers: add by account, then remove
        com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Set_Manage managers = next(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Set_Manage.class);
        ((android.widget.EditText) managers.findViewById(R.id.edId)).setText(helper.account);
        // Managers are added by account, and the backend stores them by user id.
        tap(managers, R.id.tvTJ);
        RecyclerView list = managers.findViewById(R.id.mRv);
        until(() -> list.getChildCount() == 1 && texts(managers).contains("帮手"));
        assertTrue(r.admins.contains(helper.id));
        shot(managers, "room_managers");
        tap(list.getChildAt(0).findViewById(R.id.tvDele));
        until(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(r.admins.contains(helper.id));
        tap(managers, R.id.rlBack);
        closed(managers);
        // Committing saves both name and notice, and the room shows the new name.
        tap(setting, R.id.ll_commit);
        until(setting::isFinishing);
        closed(setting);
        until(() -> texts(room).contains("新名字房"));
        assertEquals("轮流唱歌", r.notice);

        tap(room, R.id.imSet); // the password: entering then needs it
        tap(room, R.id.rlSetQX);
        tap(room, R.id.llPermissionJM);
        ((android.widget.EditText) room.findViewById(R.id.etPermissionNub)).setText("135790");
        tap(room, R.id.btPermissionYes);
        until(() -> "房间已加密".equals(toast()) && room.findViewById(R.id.rlPermission).getVisibility() == View.GONE);
        // The room's info held in memory switches to "1" once the room is locked.
        assertEquals("1", room.RoomInfo.data.mq_info.data.room_info.permission);
        State.User late = someone("迟到者");
        // A join without the password gets "4012" and one with it gets "2000".
        assertEquals("4012", api(late, "api/v1/join_room", "room_id", r.id).get("code").getAsString());
        assertEquals("2000", api(late, "api/v1/join_room", "room_id", r.id, "password", "135790").get("code").getAsString());
        tap(room, R.id.imSet); // public again: the panel opens on the room's state
        tap(room, R.id.rlSetQX);
        // The panel opens on the room's locked state, with the password field shown.
        assertEquals(View.VISIBLE, room.findViewById(R.id.etPermissionNub).getVisibility());
        tap(room, R.id.llPermissionGK);
        tap(room, R.id.btPermissionYes);
        until(() -> "房间已设为公开".equals(toast()));
        assertEquals("0", room.RoomInfo.data.mq_info.data.room_info.permission);
        // Making the room public clears the password on the backend.
        assertEquals("", r.password);
    }

    /** The phone's songs as MediaStore lists them (title, path, size, length). */
    public static final class Songs extends android.content.ContentProvider {
        /**
         * Each row is title, file path, size in bytes and duration in ms. "铃声" is the only file
         * under 800 KB, and the add screen's list is expected to leave it out.
         */
        static final Object[][] ROWS = {{"晴天", "/sdcard/Music/qingtian.mp3", 2000000L, 1500}, {"稻香", "/sdcard/Music/daoxiang.mp3", 3000000L, 60000},
                {"铃声", "/sdcard/Music/ring.mp3", 100000L, 3000}};

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns all three rows whatever its projection, selection or order. _ID
            // counts from 1, and album and artist are fixed.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Audio.Media._ID,
                    android.provider.MediaStore.Audio.Media.TITLE, android.provider.MediaStore.Audio.Media.ALBUM, android.provider.MediaStore.Audio.Media.ARTIST,
                    android.provider.MediaStore.Audio.Media.DATA, android.provider.MediaStore.Audio.Media.DURATION, android.provider.MediaStore.Audio.Media.SIZE});
            for (int i = 0; i < ROWS.length; i++)
                c.addRow(new Object[]{i + 1, ROWS[i][0], "专辑", "歌手", ROWS[i][1], ROWS[i][3], ROWS[i][2]});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void accompanimentFromTheMediaStorePlaysIntoTheRoom() throws Exception {
        // The provider is registered under MediaStore's authority "media", so the app's MediaStore
        // queries reach it.
        org.robolectric.Robolectric.buildContentProvider(Songs.class).create("media");
        for (Object[] song : Songs.ROWS)
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata((String) song[1], android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(song[3]));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_main home = home("13800006009", "阿唱");
        State.Room r = state().newRoom(someone("歌房主"), "伴奏房", GAMES);
        Activity_ChatRoom room = enter(home, r.id);
        until(() -> seat(room, 1) != null);
        // Accompaniment needs a seat, so the user takes seat 1 first.
        tap(seat(room, 1).findViewById(R.id.im_loge));
        until(() -> "阿唱".equals(seatName(room, 1)));
        com.garsatec.vioce.common.manage.MyApplication app = com.garsatec.vioce.common.manage.MyApplication.getThis();

        tap(room, R.id.imSet); // 伴奏: seated users only
        tap(room, R.id.rlSetBF);
        com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Accompany music = next(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Accompany.class);
        // The own music list starts empty and shows its empty layout.
        assertEquals(View.VISIBLE, music.findViewById(R.id.rlNo).getVisibility());
        tap(music, R.id.tvAdd); // the phone's songs over 800 KB; tick both, add
        com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_MyMusicList add = next(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_MyMusicList.class);
        RecyclerView found = add.findViewById(R.id.mRv);
        until(() -> found.getChildCount() == 2);
        shot(add, "room_music_add");
        tap(cell(found, "晴天"));
        tap(cell(found, "稻香"));
        tap(add, R.id.tvAdd);
        until(add::isFinishing);
        closed(add);
        RecyclerView mine = music.findViewById(R.id.mRv);
        until(() -> mine.getChildCount() == 2);

        tap(cell(mine, "晴天")); // plays into the room through the voice engine
        // Music status "1" means playing, and the player shows the song's title.
        until(() -> "1".equals(app.getMusicStatus()) && "晴天".equals(((TextView) music.findViewById(R.id.tvMusicName)).getText().toString()));
        assertEquals(View.VISIBLE, music.findViewById(R.id.rlMusicSet).getVisibility());
        shot(music, "room_music");
        tap(music, R.id.imStart); // pause, resume
        // The same button pauses with status "2" and resumes with "1", and it swaps its picture to
        // match.
        assertEquals("2", app.getMusicStatus());
        assertEquals(R.drawable.record_start, background(music.findViewById(R.id.imStart)));
        tap(music, R.id.imStart);
        assertEquals("1", app.getMusicStatus());
        tap(music, R.id.imVolume); // the mixing volume
        Ui.advance(50);
        View bar = music.findViewById(R.id.verticalSeekBar);
        // On the vertical bar, sliding to its full height sets the volume to 0 and sliding to 0
        // sets it to 100. Each value is stored under "banzhouvolume".
        slide(bar, bar.getHeight());
        assertEquals("0", SharedPreferencesTools.getSignSP(music, "banzhouvolume"));
        assertEquals(R.drawable.chatroom_volume_no, background(music.findViewById(R.id.imVolume)));
        slide(bar, 0);
        assertEquals("100", SharedPreferencesTools.getSignSP(music, "banzhouvolume"));
        // "晴天" is 1500 ms long, so it ends and the next song starts.
        until(() -> "稻香".equals(app.getMusicName()) && "1".equals(app.getMusicStatus())); // the short song ended: the next one

        View ring = seat(room, 1).findViewById(R.id.im_lvse); // the mic off while a song plays: the voice is no longer sent
        tap(room, R.id.imMai);
        until(() -> ring.getVisibility() == View.VISIBLE);
        tap(room, R.id.imMai);
        until(() -> ring.getVisibility() != View.VISIBLE);
        // The volume reports come in real time, so the test sleeps before moving the clock and
        // checking that the ring stays hidden.
        Thread.sleep(1200); // two more volume reports
        Ui.advance(16);
        assertTrue(ring.getVisibility() != View.VISIBLE);

        tap(cell(mine, "晴天").findViewById(R.id.rlClose)); // remove a song
        until(() -> mine.getAdapter().getItemCount() == 1);
        // Removing a song clears its entry, keyed by its path, in the "sp_music" preferences.
        assertEquals("", SharedPreferencesTools.getSP(music, "sp_music", "/sdcard/Music/qingtian.mp3"));
    }

    @Test
    public void followShareAndTheTimedRedPacket() throws Exception {
        Activity_main home = home("13800006010", "阿红");
        State.User friend = someone("红包友");
        State.Room r = state().newRoom(someone("红房主"), "红包房", GAMES);
        api(friend, "api/v1/join_room", "room_id", r.id);
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(friend, room);

        android.widget.ImageView follow = room.findViewById(R.id.imSC); // follow the room
        assertEquals(R.drawable.hh_sc, drawable(follow));
        tap(follow);
        // Following the room switches the picture and adds the user to the room's followers, and
        // the others receive a type "14" line.
        until(() -> drawable(follow) == R.drawable.hh_sc_no && r.followers.contains(me().id));
        until(() -> p.got.stream().anyMatch(j -> j.contains("\"type\":\"14\"")));
        tap(follow);
        until(() -> drawable(follow) == R.drawable.hh_sc && !r.followers.contains(me().id));

        tap(room, R.id.imFX); // share to QQ
        assertEquals(View.VISIBLE, room.findViewById(R.id.rlShare).getVisibility());
        tap(room, R.id.tvShareQQ);
        // The share is seen through the "OnekeyShare" log, whose message names the platform and
        // the room.
        until(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("OnekeyShare").stream().anyMatch(i -> i.msg.startsWith("QQ ") && i.msg.contains("红包房")));
        tap(room, R.id.tvShareCancel);

        TextView red = room.findViewById(R.id.tvRed); // the red packet: 5 minutes, then 领取
        assertEquals(View.VISIBLE, room.findViewById(R.id.rlRed).getVisibility());
        tap(red);
        // Before the five minutes are up, a claim only shows a toast.
        assertEquals("红包暂不能领取", toast());
        // 300500 ms is five minutes and half a second, enough for the button to show the claim
        // label.
        Ui.advance(300500);
        assertEquals("领取", red.getText().toString());
        // The claim button ignores a tap that comes too soon after the last one, so real time has
        // to pass first.
        Thread.sleep(2000); // the claim button's own double-tap guard
        tap(red);
        until(() -> room.findViewById(R.id.rlRedGet).getVisibility() == View.VISIBLE);
        shot(room, "room_red_packet");
        String got = ((TextView) room.findViewById(R.id.tvRedGiftName)).getText().toString();
        assertTrue(bag(me()) > 0); // the prize is in the backpack
        // The prize is one of three fixed choices, and the packet's entry is hidden afterwards.
        assertTrue(got, got.matches("(玫瑰X5|棒棒糖X2|爱心X1)"));
        assertEquals(View.GONE, room.findViewById(R.id.rlRed).getVisibility());
        tap(room, R.id.tvRedGetJMTake);
        // A second claim on the same day gets "4070".
        assertEquals("4070", api(me(), "api/v1/summer/get_gift", "room_id", r.id).get("code").getAsString()); // once a day
    }

    @Test
    public void dragonBallsAndBilliardsOnTheSeats() throws Exception {
        Activity_main home = home("13800006011", "阿珠");
        State.User friend = someone("看珠人");
        State.Room r = state().newRoom(someone("珠房主"), "龙珠房", GAMES);
        synchronized (state()) {
            // Both seat games are switched on for this room.
            r.dragon = r.billiard = true;
        }
        api(friend, "api/v1/join_room", "room_id", r.id);
        Activity_ChatRoom room = enter(home, r.id);
        Peer p = peer(friend, room);
        until(() -> seat(room, 1) != null);
        tap(seat(room, 1).findViewById(R.id.im_loge));
        View games = room.findViewById(R.id.bannerLZ);
        // The game banner shows only for a seated user, so seat 1 is taken first.
        until(() -> games.getVisibility() == View.VISIBLE && Ui.texts(games).contains("召唤龙珠"));

        tap(game(games, 0)); // 召唤龙珠: three balls drawn, seen on the own seat only
        // Summoning starts a round: LongZhuStatus becomes 1 and the balls show on the own seat.
        until(() -> room.LongZhuStatus == 1 && seat(room, 1).findViewById(R.id.llLZ).getVisibility() == View.VISIBLE);
        // The others get an id "100" line with randomNum "0" for the dragon game.
        until(() -> p.got.stream().anyMatch(j -> j.contains("\"id\":\"100\"") && j.contains("\"randomNum\":\"0\"")));
        shot(room, "room_dragon");
        tap(room, R.id.rlBack); // not while the round runs
        // Leaving is refused while the round runs.
        assertEquals("你正在召唤龙珠，请稍后", toast());
        until(() -> Ui.texts(games).contains("发送龙珠"));
        tap(game(games, 0)); // 发送龙珠: shown to all, 5 s, then the round is over
        // The number drawn is read from the backend, so the test can look for it in the lines the
        // others receive.
        String number = r.dragons.get(me().id).number;
        until(() -> p.got.stream().anyMatch(j -> j.contains("\"name\":\"" + number + "\"")));
        // The round ends: the status returns to 0 and the balls are hidden.
        until(() -> room.LongZhuStatus == 0 && seat(room, 1).findViewById(R.id.llLZ).getVisibility() == View.GONE);

        tap(game(games, 1)); // 开球
        until(() -> room.TaiQiuStatus == 1 && seat(room, 1).findViewById(R.id.llTQ).getVisibility() == View.VISIBLE);
        // Billiards sends the same id "100" line, with randomNum "1".
        until(() -> p.got.stream().anyMatch(j -> j.contains("\"id\":\"100\"") && j.contains("\"randomNum\":\"1\"")));
    }

    /** Entry i of the seated user's game banner (dragon first, then billiards), once the banner has its pages. */
    private static View game(View banner, int i) {
        // The banner's first child holds the entries, and it waits until entry i exists.
        ViewGroup pages = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        until(() -> pages.getChildCount() > i);
        return pages.getChildAt(i);
    }

    /** A screen nothing opens, started as Android would with the intent (closed after the test). */
    private static <T extends android.app.Activity> T start(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        // The controller is kept in the screens list so that close() can close it after the test.
        screens.add(c);
        Ui.waitFor(() -> true);
        return c.get();
    }

    /** The older room text editor (nothing opens it), started with its extras: the name, then the 公告. */
    @Test
    public void olderRoomTextEditorRenamesTheRoomAndSetsItsNotice() throws Exception {
        Activity_main home = home("13800006021", "阿旧编");
        State.Room r = state().newRoom(me(), "旧编辑房", GAMES);
        Activity_ChatRoom room = enter(home, r.id);
        android.content.Intent intent = new android.content.Intent(room, Activity_ChatRoom_Name.class).putExtra("type", "1")
                .putExtra("room_id", r.id).putExtra("room_name", r.name).putExtra("room_notice", "").putExtra("room_reply", "");
        Activity_ChatRoom_Name edit = start(Activity_ChatRoom_Name.class, intent);
        assertEquals("聊天室名称", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        ((TextView) edit.findViewById(R.id.etName)).setText("");
        tap(withText(edit.getWindow().getDecorView(), "保存"));
        // An empty name is refused with a toast.
        assertEquals("请输入聊天室名称", toast());
        ((TextView) edit.findViewById(R.id.etName)).setText("改过名的房");
        tap(withText(edit.getWindow().getDecorView(), "保存"));
        until(edit::isFinishing);
        assertEquals("改过名的房", r.name);
        // The new name is saved on the backend and reaches the open room.
        until(() -> texts(room).contains("改过名的房"));

        // putExtra changes the shared intent, so the second start edits the notice, type "2".
        edit = start(Activity_ChatRoom_Name.class, intent.putExtra("type", "2"));
        assertEquals("房间公告", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_notice)).setText("周五一起唱歌");
        shot(edit, "room_text_editor_old");
        tap(withText(edit.getWindow().getDecorView(), "保存"));
        until(edit::isFinishing);
        assertEquals("周五一起唱歌", r.notice);
        // Saving the notice leaves the name unchanged.
        assertEquals("改过名的房", r.name);
    }

    /** The older access screen (nothing opens it), started with the room's info: locked by a password, then public. */
    @Test
    public void olderAccessScreenLocksTheRoomWithAPasswordThenOpensIt() throws Exception {
        home("13800006022", "阿旧锁");
        State.Room r = state().newRoom(me(), "旧权限房", GAMES);
        api(me(), "api/v1/join_room", "room_id", r.id);
        // Only the fields this screen reads are filled in: the room id and the permission, where
        // "0" is public.
        com.garsatec.vioce.entity.ChatRoomInfo info = new com.garsatec.vioce.entity.ChatRoomInfo();
        info.list = new com.garsatec.vioce.entity.ChatRoomUsersBean.childResult();
        info.list.room_info = new com.garsatec.vioce.entity.ChatRoomUsersBean.roomInfo();
        info.list.room_info.room_id = r.id;
        info.list.room_info.permission = "0";
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Activity_ChatRoom_QX.class);
        Activity_ChatRoom_QX qx = start(Activity_ChatRoom_QX.class, intent.putExtra("RoomInfo", info));
        // The password box appears only after choosing to lock.
        assertEquals(View.GONE, qx.findViewById(R.id.edMiMa).getVisibility());
        tap(qx, R.id.rlMM);
        assertEquals(View.VISIBLE, qx.findViewById(R.id.edMiMa).getVisibility());
        tap(withText(qx.getWindow().getDecorView(), "提交"));
        // Submitting without a password is refused.
        until(() -> "请输入房间密码".equals(toast()));
        ((TextView) qx.findViewById(R.id.edMiMa)).setText("246810");
        shot(qx, "room_access_old");
        tap(withText(qx.getWindow().getDecorView(), "提交"));
        until(qx::isFinishing);
        assertEquals("房间已加密", toast());
        // The screen closes and the backend stores the password.
        assertEquals("246810", r.password);

        // Changing the same info object to "1" opens the next screen in the locked state, with the
        // password box shown.
        info.list.room_info.permission = "1";
        qx = start(Activity_ChatRoom_QX.class, intent.putExtra("RoomInfo", info));
        assertEquals(View.VISIBLE, qx.findViewById(R.id.edMiMa).getVisibility());
        tap(qx, R.id.rlGK);
        tap(withText(qx.getWindow().getDecorView(), "提交"));
        until(qx::isFinishing);
        assertEquals("房间已设为公开", toast());
        assertEquals("", r.password);
    }

    /** The room's treasure box (built with the room; nothing calls its open): its prizes, one draw, its record, too little for 100. */
    @Test
    public void treasureBoxShowsItsPrizesDrawsOnceAndShowsTheRecord() throws Exception {
        Activity_main home = home("13800006023", "阿宝箱");
        synchronized (state()) {
            me().diamond_money = 100;
        }
        State.Room r = state().newRoom(someone("宝箱房主"), "宝箱房", GAMES);
        Activity_ChatRoom room = enter(home, r.id);
        // The box is read from the room's chatRoomDraw field and opened directly, because nothing
        // in the room opens it.
        com.garsatec.vioce.tools.home.chatroom.ChatRoomDraw box = org.robolectric.util.ReflectionHelpers.getField(room, "chatRoomDraw");
        box.open("1");
        android.support.v4.view.ViewPager pages = room.findViewById(R.id.vpDraw);
        // The first page of prizes is a GridView of six.
        until(() -> pages.getAdapter() != null && pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() == 6);
        assertEquals("每次20钻 | 钻：100", ((TextView) room.findViewById(R.id.tvDrayPrice)).getText().toString());
        shot(room, "room_treasure_box");

        tap(room, R.id.tvDrawBt1); // one draw: 20 diamonds, one prize into the backpack
        View got = room.findViewById(R.id.cr_draw_get);
        until(() -> got.getVisibility() == View.VISIBLE);
        assertEquals("剩余 80钻石", ((TextView) room.findViewById(R.id.tvDrawYue)).getText().toString());
        assertEquals(80, diamonds(me()));
        // One 20-diamond draw leaves 80 of 100 and puts one gift in the backpack.
        assertEquals(1, bag(me()));
        tap(room, R.id.draw_get_close);
        tap(room, R.id.tvDrayRecord);
        RecyclerView records = room.findViewById(R.id.mRvDrawZjjl);
        // The record holds just that one draw.
        until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        tap(room, R.id.draw_record_close);

        tap(room, R.id.tvDrawBt3); // 100 draws cost 2000: recharge is offered
        until(() -> Ui.dialog() != null && Ui.dialog().isShowing() && Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("您的钻石余额不足"));
        // 100 draws at 20 each cost 2000, more than the 80 left, so the balance is unchanged.
        assertEquals(80, diamonds(me()));
    }

    /** The view of page i of a pager of fragments, once made. */
    private static View page(android.support.v4.view.ViewPager pager, int i) {
        // Gives null until the fragment's view exists, and callers treat null as not ready yet.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The room's rank screen (nothing in the code opens it), started as Android would with the room's id: readable tabs, the gift's row on screen, 返回 closes it. */
    @Test
    public void roomRankScreenShowsTheGiftsRowAndGoesBack() throws Exception {
        home("13800006042", "阿新榜");
        State.User star = someone("新榜明星"), rich = someone("新榜土豪");
        State.Room r = state().newRoom(someone("新榜房主"), "新榜房", GAMES);
        synchronized (state()) {
            rich.diamond_money = 1000;
        }
        for (State.User u : new State.User[]{star, rich})
            api(u, "api/v1/join_room", "room_id", r.id);
        api(rich, "api/v1/send_gift", "room_id", r.id, "gift_id", "5", "number", "1", "seller_id", star.id, "type", "1");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Rank_New.class).putExtra("room_id", r.id);
        android.app.Activity rank = start(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Rank_New.class, intent);
        View decor = rank.getWindow().getDecorView();
        java.util.concurrent.Callable<View> row = () -> { // the gift's row in 贡献榜's day page, the page shown first
            // Page 0 of the outer pager is 贡献榜, and page 1 of its inner pager is the day list.
            View tab = page(rank.findViewById(R.id.viewPager), 0), day = tab == null ? null : page(tab.findViewById(R.id.mLinkVp), 1);
            // The row counts only once its 520 contribution shows, so a page without the gift's
            // data is not taken for it.
            return day == null || withText(day, "520 贡献值") == null ? null : withText(day, "新榜土豪");
        };
        // The row needs a real size, so layout has to be done before the test checks that it is on
        // screen.
        until(() -> row.call() != null && row.call().getWidth() > 0 && row.call().getHeight() > 0);
        shot(rank, "room_rank_screen");
        assertTrue("row on screen", row.call().getGlobalVisibleRect(new android.graphics.Rect()));
        for (String tab : new String[]{"贡献榜", "魅力榜"}) {
            TextView t = (TextView) withText(decor, tab);
            // Each tab's text contrast, sampled halfway into its left padding at mid-height, has
            // to be above 3.
            assertTrue(tab, WalletTest.contrast(t, t.getPaddingLeft() / 2, t.getHeight() / 2) > 3);
        }
        // 返回 finishes the screen.
        tap(withText(decor, "返回"));
        assertTrue(rank.isFinishing());
    }
}
