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
import com.garsatec.vioce.ui.module.my.account.Activity_Recharge_Diamond;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import backend.State;

import static com.garsatec.vioce.RoomTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Voice room, part 2: gifts and effects, the doll machine, ranks, moderation, settings, music, the room's extras. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RoomPart2Test {
    @After
    public void closeAll() {
        close();
    }

    /** The cell of a grid or list (a child of an AdapterView or RecyclerView) showing the text. */
    static View cell(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no " + text, v);
        while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        return v;
    }

    /** Runs the main looper a frame at a time (with ShadowChoreographer paused: animations do not jump the clock) until the condition holds (10 s at most). */
    static void soon(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
            Ui.advance(17);
            Thread.sleep(10);
        }
    }

    private static long diamonds(State.User u) {
        synchronized (state()) {
            return u.diamond_money;
        }
    }

    private static SVGAImageView bigEffect(Activity_ChatRoom room) {
        ViewGroup layer = room.findViewById(R.id.rlBigGiftAnimator);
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
            me().diamond_money = 1000;
            me().bagGifts.put("1", 3);
        }
        api(friend, "api/v1/join_room", "room_id", r.id);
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
        Ui.screenshot(room, null, "room_gift_panel");

        tap(cell(panel, "话筒"));
        tap(room, R.id.rlNub); // the count list: the gift's default counts
        ListView counts = room.findViewById(R.id.mLv);
        assertEquals("66", counts.getAdapter().getItem(2));
        tap(room, R.id.rlNub);
        View send = room.findViewById(R.id.rlSend);
        ShadowChoreographer.setPaused(true); // animations take the app's time only as it runs (Robolectric would jump it by their length)
        assertTrue(send.performClick()); // get_account, then a fly to the seat and the first 66
        soon(() -> "934".equals(balance.getText().toString()));
        assertTrue(send.performClick()); // again within 2.5 s: the same batch
        soon(() -> "868".equals(balance.getText().toString()));
        ShadowChoreographer.setPaused(false);
        assertEquals(1000, diamonds(me()));
        Ui.advance(2600); // the batch goes out as one send_gift of 2
        until(() -> diamonds(me()) == 868 && "赠送".equals(((TextView) room.findViewById(R.id.tvSendGift)).getText().toString()));
        synchronized (state()) {
            State.Gift g = state().gifts.get(state().gifts.size() - 1);
            assertEquals(me().id + ">" + friend.id + " 话筒×2 132", g.fromId + ">" + g.toId + " " + g.name + "×" + g.num + " " + g.value);
            assertEquals(13, friend.wages_money); // the receiver's income: 132 diamonds at 10 a yuan
        }
        until(() -> p.got.stream().filter(j -> j.contains("\"type\":\"2\"")).count() == 3); // two taps and the batch
        assertTrue(p.got.stream().anyMatch(j -> j.contains("\"isShow\":\"1\"") && j.contains("\"num\":\"2\"")));

        // the backpack: all 3 roses to the friend; the rose leaves the backpack page
        tap(((RecyclerView) panel.findViewById(R.id.mRv)).findViewHolderForAdapterPosition(1).itemView);
        until(() -> withText(panel, "x3") != null);
        tap(cell(panel, "x3"));
        tap(room, R.id.rlNub);
        counts.performItemClick(null, 6, 6); // 背包剩余（3）
        assertEquals("3", ((TextView) room.findViewById(R.id.tvNub)).getText().toString());
        assertTrue(send.performClick());
        until(() -> withText(panel, "x3") == null);
        Ui.advance(2600);
        until(() -> state().gifts.get(state().gifts.size() - 1).bag);
        synchronized (state()) {
            assertEquals(null, me().bagGifts.get("1"));
            assertEquals(868, me().diamond_money);
            assertEquals(3, state().gifts.get(state().gifts.size() - 1).num);
        }
        tap(panel); // closed: the seats show again, with the friend's charm (MQTT)
        until(() -> "162".equals(((TextView) seat(room, 1).findViewById(R.id.tvMLZ)).getText().toString()));
        Ui.screenshot(room, null, "room_gift_sent");
    }
}
