/*
 * Plays on-screen banners for the application's danmaku list, one item at a time, by sliding one
 * of three preset rows across the screen. setDanMu reads the head item, picks a row by the item's
 * type, fills the row and starts an animation. The set's end listener then removes the shown item
 * and calls setDanMu again, so the list drains in order. The isStop flag keeps a second item from
 * starting while one is still animating. resetSet gives each run a fresh AnimatorSet that inherits
 * that listener, and closeUtils strips the listener and stops everything.
 */
package com.garsatec.vioce.tools.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.WebSocketDanmaku;
import com.garsatec.vioce.ui.module.common.Activity_main;

public class DanMuUtils {
    private View view;
    private LinearLayout llFollow;
    private ImageView imFollowHead;
    private TextView tvFollowName;
    private LinearLayout llGift;
    private TextView tvGift;
    private LinearLayout llDraw;
    private TextView tvDraw;
    private BaseActivity activity;

    public DanMuUtils(BaseActivity activity, View view) {
        this.view = view;
        this.activity = activity;
        setView();
    }

    /**
     * Must run once before setDanMu, because it caches the rows, measures the screen width and
     * installs the only listener that chains items; resetSet copies that listener onto every later
     * set.
     */
    private void setView() {
        llFollow = view.findViewById(R.id.llFollow);
        imFollowHead = view.findViewById(R.id.imFollowHead);
        tvFollowName = view.findViewById(R.id.tvFollowName);
        llGift = view.findViewById(R.id.llGift);
        tvGift = view.findViewById(R.id.tvGift);
        llDraw = view.findViewById(R.id.llDraw);
        tvDraw = view.findViewById(R.id.tvDraw);
        kuan = getXiangsu(activity);
        set = new AnimatorSet();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only an Activity_main host removes the finished item; any other host calls
                // setDanMu with the list unchanged, so the same head item is shown again.
                if (activity.application.getDanmakuList().size() != 0) {
                    if (activity.getClass().equals(Activity_main.class)) {
                        try {
                            activity.application.getDanmakuList().remove(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The flag is cleared before calling setDanMu, because setDanMu does nothing
                    // while isStop is false.
                    isStop = true;
                    setDanMu();
                } else {
                    isStop = true;
                }

            }
        });
    }

    /**
     * True while no banner is animating. setDanMu sets it false before starting a run, and the end
     * listener or an empty list sets it back.
     */
    private boolean isStop = true;

    public void setDanMu() {
        // After closeUtils the set is null. The set made here carries no end listener, so a run
        // started through it does not chain to the next item.
        if (set == null) {
            set = new AnimatorSet();
        }
        if (isStop) {
            if (activity.application.getDanmakuList() != null&& activity.application.getDanmakuList().size() != 0) {
                isStop = false;
                // The item is only read here, not removed; removal waits for the end of its
                // animation.
                WebSocketDanmaku danmaku = activity.application.getDanmakuList().get(0);
                // A follow item is recognised by its type alone. Every other item is dispatched on
                // data.data_type, with "1" shown in the gift row and "2" in the draw row.
                if (danmaku.type.equals("follow")) {
                    llFollow.setVisibility(View.VISIBLE);
                    ImageLoadUtils.setCirclePhoto(activity, danmaku.data.user_info.avatar, imFollowHead);
                    tvFollowName.setText(danmaku.data.user_info.nickname);
                    llGift.setVisibility(View.GONE);
                    llDraw.setVisibility(View.GONE);
                    setTranslationX2(llFollow);
                } else if (danmaku.data.data_type.equals("1")) {
                    llFollow.setVisibility(View.GONE);
                    llGift.setVisibility(View.VISIBLE);
                    tvGift.setText(danmaku.data.msg);
                    llDraw.setVisibility(View.GONE);
                    setTranslationX1(llGift);
                } else if (danmaku.data.data_type.equals("2")) {
                    llFollow.setVisibility(View.GONE);
                    llGift.setVisibility(View.GONE);
                    llDraw.setVisibility(View.VISIBLE);
                    tvDraw.setText(danmaku.data.msg);
                    setTranslationX1(llDraw);
                }
            } else {
                isStop = true;
            }
        }
    }

    /**
     * Screen width in pixels, measured once at construction and used as the distance that puts a
     * row fully off screen.
     */
    private int kuan;

    private AnimatorSet set;
    private ObjectAnimator animator1;
    private ObjectAnimator animator2;


    //Gift
    public void setTranslationX1(View imHead) {
        // A new set is needed because play() adds nodes to the set, so reusing the old set would
        // keep the previous run's animators in it.
        resetSet();
        // Three values give keyframes at the start, middle and end, so the row moves during
        // roughly the first half of each 4000 ms phase and rests for the rest. On a 1080 px screen
        // it goes from 1080 to 0 and waits, then goes from 0 to -1080 and waits off the left edge.
        // setDuration applies to each child, so the run takes about 8 s.
        animator1 = ObjectAnimator.ofFloat(imHead, "translationX", kuan, 0, 0);
        animator2 = ObjectAnimator.ofFloat(imHead, "translationX", 0, -kuan, -kuan);
        set.play(animator1).before(animator2);
        set.setDuration(4000);
        set.start();
    }

//Follow

    public void setTranslationX2(View imHead) {
        resetSet();
        // The follow row enters from the right to -20, just past its rest position. It then leaves
        // back to +kuan on the right instead of exiting left.
        animator1 = ObjectAnimator.ofFloat(imHead, "translationX", kuan, -20, -20);
        animator2 = ObjectAnimator.ofFloat(imHead, "translationX", -20, kuan, kuan);
        set.play(animator1).before(animator2);
        set.setDuration(4000);
        set.start();
    }


    private Display display;
    private Point outSize;

    /**
     * 获取屏幕宽度
     */
    private int getXiangsu(BaseActivity activity) {
        // Display.getSize fills the point with the default display's size in pixels; only the
        // width is returned.
        outSize = new Point();
        display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(outSize);
        return outSize.x;
    }


    /**
     * Every listener of the previous set is carried over, in practice the chaining listener from
     * setView, so replacing the set keeps the list advancing.
     */
    private void resetSet() {
        AnimatorSet old = set;
        set = new AnimatorSet();
        if (old != null && old.getListeners() != null) {
            for (Animator.AnimatorListener listener : old.getListeners()) {
                set.addListener(listener);
            }
        }
    }

    public void closeUtils() {
        // Listeners are removed before ending the set, so the queue head is not consumed here.
        if (set != null) {
            set.removeAllListeners();
            set.end();
            set = null;
        }
        if (animator1 != null) {
            animator1.end();
            animator1 = null;
        }
        if (animator2 != null) {
            animator2.end();
            animator2 = null;
        }
        if (view != null) {
            view = null;
        }
    }
}
