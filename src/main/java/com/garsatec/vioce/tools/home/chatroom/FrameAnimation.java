/*
 * Plays an array of drawable resources as the background of one ImageView by chaining postDelayed
 * calls on that view, where each step schedules the next.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.widget.ImageView;

/**
 * 逐帧动画：创建后即开始，按 frameMillis 依次把 frames 设为 ImageView 的背景；
 * repeat 为 false 时播完最后一帧回调 onAnimationEnd（最后一帧留在背景上）。
 */
public class FrameAnimation {

    private ImageView imageView;
    private int[] frames;
    private int frameMillis;
    private boolean repeat;
    private AnimationListener animationListener;
    /**
     * Set on the first frame, so onAnimationStart fires only once, even though each repeat calls
     * play(0) again.
     */
    private boolean started;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }

    public FrameAnimation(ImageView imageView, int[] frames, int frameMillis, boolean repeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameMillis = frameMillis;
        this.repeat = repeat;
        //延后一帧开始，让调用方先设置监听
        imageView.post(new Runnable() {
            @Override
            public void run() {
                play(0);
            }
        });
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    private void play(final int index) {
        if (index == 0 && !started && animationListener != null) {
            animationListener.onAnimationStart();
        }
        started = true;
        imageView.setBackgroundResource(frames[index]);
        // Each frame waits frameMillis before the next step, so 10 frames at 100 ms end or repeat
        // 1000 ms after the first frame shows.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index + 1 < frames.length) {
                    play(index + 1);
                } else if (repeat) {
                    if (animationListener != null) {
                        // onAnimationRepeat is called just before the sequence restarts at frame
                        // 0.
                        animationListener.onAnimationRepeat();
                    }
                    play(0);
                } else if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        }, frameMillis);
    }
}
