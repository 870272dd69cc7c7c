/*
 * Sets a drawable resource on an ImageView. When the resource turns out to be a frame animation,
 * it is restarted from its first frame.
 */
package com.garsatec.vioce.tools.Animation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 娃娃机的逐帧动画：把帧动画资源放进 ImageView 并开始播放（不是帧动画的资源就按静态图显示）
 */
public class DollFrameAnimation {

    public static void startFrameAnimation(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
        Drawable drawable = imageView.getDrawable();
        // Calling stop before start makes an animation that is already running restart, because
        // start alone does nothing while it runs.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).start();
        }
    }
}
