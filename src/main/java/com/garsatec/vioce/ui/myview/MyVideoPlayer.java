/*
 * Video player for short-video lists. When the start button is tapped while nothing is playing,
 * the click goes to a listener if one is set; every other click keeps the JZ player's default
 * behavior.
 */
package com.garsatec.vioce.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 短视频列表用的播放器：未在播放时点开始按钮交给监听处理（由列表决定怎样开始播放），其余点击照常。
 */
public class MyVideoPlayer extends JZVideoPlayerStandard {

    private OnItemClickListener mOnItemClickListerer;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public void onClick(View v) {
        // The listener takes over only in the normal, completed and error states. While preparing,
        // playing or paused, start still reaches the player, and with no listener set every click
        // does too.
        if (v.getId() == cn.jzvd.R.id.start && mOnItemClickListerer != null
                && (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_AUTO_COMPLETE
                || currentState == CURRENT_STATE_ERROR)) {
            mOnItemClickListerer.onItemClick();
            return;
        }
        super.onClick(v);
    }
}
