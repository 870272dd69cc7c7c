/*
 * Plays a video in one of two ways chosen by the intent. A non-empty "video_id" extra hides the
 * player and adds a Fragment_find carrying that id to the container; otherwise the "url" extra
 * plays in the embedded player, whose back button closes the screen. The back key goes to the
 * player first, and pausing the activity releases all players.
 */
package com.garsatec.vioce.ui.module.common;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.ui.module.find.Fragment_find;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频播放：extra "url"（网络地址或本地文件路径）直接全屏播放；
 * H5 传来的 extra "video_id" 用短视频页 Fragment_find 的单条视频模式打开（参数 video_id）。
 */
public class Activity_Video_Play extends BaseActivity {

    private JZVideoPlayerStandard jzVideo;

    @Override
    protected int initLayout() {
        return R.layout.ms_activity_video_play;
    }

    @Override
    protected void initData() {
        jzVideo = findViewById(R.id.ms_jzVideo);
        FrameLayout flVideo = findViewById(R.id.ms_flVideo);
        String videoId = getIntent().getStringExtra("video_id");
        // Both null and empty ids fall through to URL playback.
        if (videoId != null && !videoId.equals("")) {
            jzVideo.setVisibility(View.GONE);
            flVideo.setVisibility(View.VISIBLE);
            Fragment_find fragment = new Fragment_find();
            Bundle bundle = new Bundle();
            bundle.putString("video_id", videoId);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.ms_flVideo, fragment).commit();
            // Returning here skips all player setup in fragment mode.
            return;
        }
        flVideo.setVisibility(View.GONE);
        jzVideo.setUp("" + getIntent().getStringExtra("url"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        jzVideo.fullscreenButton.setVisibility(View.GONE);
        jzVideo.backButton.setVisibility(View.VISIBLE);
        jzVideo.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jzVideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player handled the key, so the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
