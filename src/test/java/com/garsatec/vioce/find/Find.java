package com.garsatec.vioce.find;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.Session;
import com.garsatec.vioce.Ui;
import com.garsatec.vioce.ui.module.find.Activity_find;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.FindApi;
import backend.State;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the posts tests: the signed-in user, the feed screen, its rows, taps on text spans. */
public final class Find {
    private Find() {
    }

    static State state() {
        return Backend.start().state;
    }

    /** Signs the phone's user in and answers its state record. */
    static State.User login(String phone, String nickname) throws Exception {
        String id = Session.login(phone, nickname).getId();
        return state().user(id);
    }

    /** Another user of the app, created in the replacement (a poster, liker or gift sender). */
    static State.User other(String nickname) {
        synchronized (state()) {
            State.User u = state().newUser();
            u.nickname = nickname;
            u.sex = "2";
            u.birthday = "2001-05-01";
            return u;
        }
    }

    /** A post another client published now (with placeholder photos). */
    static State.Post post(State.User user, String content, int pics) {
        synchronized (state()) {
            return FindApi.addPost(state(), user, content, pics);
        }
    }

    static void comment(State.Post post, State.User from, String content) {
        synchronized (state()) {
            State.Comment c = new State.Comment();
            c.id = "t" + System.nanoTime();
            c.userId = from.id;
            c.content = content;
            post.comments.add(c);
        }
    }

    /** The posts screen (hot feed shown), once its first page is on screen. */
    static Activity_find openFeed() {
        Activity_find a = Robolectric.buildActivity(Activity_find.class).setup().get();
        Ui.waitFor(() -> list(a, 0).getAdapter() != null);
        return a;
    }

    /** The list of feed tab 0 (热门) or 1 (关注). */
    static RecyclerView list(Activity a, int tab) {
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** The row of the list that shows the text, scrolled into view. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            Ui.waitFor(() -> true);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && Ui.texts(h.itemView).toString().contains(text))
                return h.itemView;
        }
        fail("no row shows " + text);
        return null;
    }

    /** Taps the clickable span that covers the text inside the view's text. */
    public static void tapSpan(TextView tv, String text) {
        Spanned s = (Spanned) tv.getText();
        int at = s.toString().indexOf(text);
        for (ClickableSpan span : s.getSpans(at, at + text.length(), ClickableSpan.class))
            if (s.getSpanStart(span) <= at && s.getSpanEnd(span) >= at + text.length()) {
                span.onClick(tv);
                return;
            }
        fail("no link on " + text);
    }

    /** A finger pulling the view down from its top (pull to refresh). */
    static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 600; y += 40)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** The screen the app started last (not created). */
    static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }
}
