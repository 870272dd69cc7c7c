/*
 * Lists the user's accompaniment tracks for a chat room and plays them through the Agora RtcEngine
 * audio mixer, with a rotating disc image and a vertical volume slider. initData reads the room
 * from the intent and checks whether the current user is on the room's speak_stop_list (isGag). It
 * then builds the track list, the player bar and the volume. Playback state lives in the
 * application object: status "1" means playing and "2" paused. setView, clickStart and the event
 * handler all read and write that shared state. EventBus events rescan the tracks, refresh the
 * bar, or recompute isGag from new room data.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.Music;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.agora.RtcEngineTools;
import com.garsatec.vioce.tools.home.chatroom.ScanMusic;
import com.garsatec.vioce.ui.adapter.MusicAdapter;
import com.garsatec.vioce.ui.myview.VerticalSeekBar.VerticalSeekBar;

import io.agora.rtc.RtcEngine;

import java.util.List;

/**
 * 聊天室：我的伴奏
 */
public class Activity_ChatRoom_Accompany extends BaseActivity {
    @InjectView(R.id.imChatRoomBack)
    ImageView imChatRoomBack;
    @InjectView(R.id.imVolume)
    ImageView imVolume;
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.tvMusicName)
    TextView tvMusicName;
    @InjectView(R.id.rlVolume)
    RelativeLayout rlVolume;
    @InjectView(R.id.verticalSeekBar)
    VerticalSeekBar verticalSeekBar;
    @InjectView(R.id.rlMusicSet)
    RelativeLayout rlMusicSet;
    @InjectView(R.id.imStart)
    ImageView imStart;
    @InjectView(R.id.musicAnimator)
    ImageView musicAnimator;
    @InjectView(R.id.rlNo)
    RelativeLayout rlNo;

    /**
     * Taken from the application. Every engine call below is guarded by a null check, so with no
     * engine the list still shows but nothing plays.
     */
    private RtcEngine mRtcEngine;
    private String userId;
    private List<Music> musicFile;
    private ChatRoomData roomInfo;
    /**
     * Tracks whether rlVolume is showing; onClickVoice toggles it and imVolumeClose clears it.
     */
    private boolean isShowVolume = false;
    /**
     * Created lazily by the first AnimatorResume and reused afterwards; set back to null in
     * onDestroy.
     */
    private ObjectAnimator objectAnimator;
    private Music music;

    /**
     * True while the current user id is on speak_stop_list. It blocks play and pause and hides the
     * player bar.
     */
    private boolean isGag = false;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Event codes are matched as plain numbers; only these three are handled and any other
        // code is ignored.
        switch (event.getCode()) {
            case 1048721:
                setMusic();
                break;
            case 1048723:
                //直播间伴奏状态
                if (application.getMusicStatus().equals("0")) {
                    rlMusicSet.setVisibility(View.GONE);
                } else {
                    setView();
                }
                break;
            case 1048726:
                ChatRoomData data = (ChatRoomData) event.getData();
                // Reset before the scan, so a user taken off the list stops being blocked. This
                // branch only hides the bar, though; it is shown again only when setView runs.
                isGag = false;
                List<String> speak_stop_list = data.data.mq_info.data.speak_stop_list;
                if (speak_stop_list != null && speak_stop_list.size() > 0) {
                    for (int j = 0; j < speak_stop_list.size(); j++) {
                        if (speak_stop_list.get(j).equals(userId)) {
                            isGag = true;
                        }
                    }
                }
                if (isGag) {
                    rlMusicSet.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room_accompany;
    }

    @Override
    protected void initData() {
        mRtcEngine = application.getAgora();
        // Compared against speak_stop_list entries with equals, so the stored id must match their
        // exact string form.
        userId = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");

        roomInfo = (ChatRoomData) getIntent().getSerializableExtra("RoomInfo");
        // roomInfo must be present in the intent under "RoomInfo"; its mq_info chain is read
        // without null checks.
        List<String> speak_stop_list = roomInfo.data.mq_info.data.speak_stop_list;
        if (speak_stop_list != null && speak_stop_list.size() > 0) {
            for (int j = 0; j < speak_stop_list.size(); j++) {
                if (speak_stop_list.get(j).equals(userId)) {
                    isGag = true;
                }
            }
        }
        if (isGag) {
            rlMusicSet.setVisibility(View.GONE);
        }

        // Failures while loading the background are only logged, so a missing image path does not
        // stop the screen from opening.
        try {
            //背景
            ImageLoadUtils.setPhotoError(mContext, roomInfo.data.mq_info.data.room_info.back_image, R.drawable.chatroomback, imChatRoomBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: the list is built first, then setView shows the bar for any track already
        // playing from the application state, then the saved volume is applied.
        setMusic();
        setView();
        //音量
        initSeekBar();
    }

    /**
     * A null scan result keeps the current list and adapter unchanged; any exception is only
     * logged.
     */
    private void setMusic() {
        try {
            List<Music> scanned = ScanMusic.getMusicFile(this);
            if (scanned == null) {
                return;
            }
            if (musicFile != null) {
                musicFile.clear();
            }
            musicFile = scanned;
            if (musicFile != null && musicFile.size() > 0) {
                for (int i = 0; i < musicFile.size(); i++) {
                    String url = musicFile.get(i).getUrl();
                    String name = musicFile.get(i).getName();

                    // A track stays only if "sp_music" maps its url to exactly its name and the
                    // name is not empty. Example: with [A, B, C] where B fails at i = 1, B is
                    // removed, i drops to 0, then increments to 1, so C (now at index 1) is still
                    // checked.
                    if (!SharedPreferencesTools.getSP(mContext, "sp_music", url).equals(name) || name.equals("")) {
                        musicFile.remove(i);
                        i--;
                    }
                }
            }
            if (musicFile != null) {
                setAdapter();
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * The adapter is built even for an empty list, and rlNo replaces the RecyclerView in that
     * case.
     */
    private void setAdapter() {
        if (musicFile == null || musicFile.size() < 1) {
            rlNo.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        } else {
            rlNo.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }
        MusicAdapter adapter = new MusicAdapter(musicFile, mContext, false);
        mRv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new MusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isGag) {
                    ToastUtil.show("你已被禁言");
                    return;
                }
                music = musicFile.get(position);
                if (null != mRtcEngine) {
                    try {
                        // resumeAudioMixing runs before startAudioMixing, so a paused mix does not
                        // stay paused.
                        mRtcEngine.resumeAudioMixing();
                        // In Agora's startAudioMixing(path, loopback, replace, cycle), loopback is
                        // true when openMaiF is not "1", so the track is heard only locally; cycle
                        // 1 plays it once.
                        if (roomInfo.openMaiF.equals("1")) {
                            //上麦播放
                            mRtcEngine.startAudioMixing(music.getUrl(), false, false, 1);
                            RtcEngineTools.openMai(mRtcEngine);
                            // The last argument copies openMaiF, so clickStart and other screens
                            // can tell whether playback started while on the mic.
                            application.setMusicStatus("1", music.getName(), music.getUrl(), "1");
                        } else {
                            //未上麦
                            mRtcEngine.startAudioMixing(music.getUrl(), false, true, 1);
                            RtcEngineTools.openMai(mRtcEngine);
                            application.setMusicStatus("1", music.getName(), music.getUrl(), "0");
                        }
                        setView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Removing the url key from "sp_music" makes the filter in setMusic drop the track. commit
        // writes synchronously, so the rescan that follows already sees the removal.
        adapter.setOnCloseClickListener(new MusicAdapter.OnCloseClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Music music = musicFile.get(position);
                SharedPreferences sp = getSharedPreferences("sp_music", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(music.getUrl());
                editor.commit();

                setMusic();
            }
        });
    }

    /**
     * Only statuses "1" and "2" change the views; any other value leaves the bar as it is.
     */
    private void setView() {
        String musicStatus = application.getMusicStatus();
        String musicName = application.getMusicName();
        if (musicStatus.equals("1")) {
            // Even while playing, a muted user does not get the bar.
            rlMusicSet.setVisibility(isGag ? View.GONE : View.VISIBLE);
            tvMusicName.setText(musicName);
            imStart.setBackgroundResource(R.drawable.record_pause);
            //开启动画
            AnimatorResume();
        } else if (musicStatus.equals("2")) {
            imStart.setBackgroundResource(R.drawable.record_start);
            //暂停播放
            AnimatorPause();
        }
    }

    public void doClick(View v) {
        Intent intent;
        // Dispatch goes by view id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.tvAdd:
                intent = new Intent(mContext, Activity_ChatRoom_MyMusicList.class);
                intent.putExtra("bg_img", "" + roomInfo.data.mq_info.data.room_info.back_image);
                startActivity(intent);
                break;
            case R.id.imVolume:
                onClickVoice();
                break;
            case R.id.imVolumeClose:
                rlVolume.setVisibility(View.GONE);
                isShowVolume = false;
                break;
            case R.id.imStart:
                clickStart();
                break;
            case R.id.rlBack:
                finish();
                break;
        }
    }

    /**
     * Toggles between the two shared statuses. Pausing keeps the mic open only when openMaiF is
     * "1", otherwise it calls offMai. Resuming always opens the mic. Either way the flag stored
     * with the new status copies openMaiF.
     */
    private void clickStart() {
        if (isGag) {
            ToastUtil.show("你已被禁言");
            return;
        }
        String musicStatus = application.getMusicStatus();
        if (musicStatus.equals("1")) {
            //暂停
            if (null != mRtcEngine) {
                mRtcEngine.pauseAudioMixing();

                imStart.setBackgroundResource(R.drawable.record_start);
                AnimatorPause();
                if (roomInfo.openMaiF.equals("1")) {
                    RtcEngineTools.openMai(mRtcEngine);
                    application.setMusicStatus("2", application.getMusicName(), application.getMusicUrl(), "1");
                } else {

                    RtcEngineTools.offMai(mRtcEngine);
                    application.setMusicStatus("2", application.getMusicName(), application.getMusicUrl(), "0");
                }
            }
        } else if (musicStatus.equals("2")) {
            //播放
            if (null != mRtcEngine) {
                RtcEngineTools.openMai(mRtcEngine);
                mRtcEngine.resumeAudioMixing();
                imStart.setBackgroundResource(R.drawable.record_pause);
                AnimatorResume();
                if (roomInfo.openMaiF.equals("1")) {
                    application.setMusicStatus("1", application.getMusicName(), application.getMusicUrl(), "1");
                } else {
                    application.setMusicStatus("1", application.getMusicName(), application.getMusicUrl(), "0");
                }
            }
        }
    }

    /**
     * 暂停动画播放
     */
    @TargetApi(19)
    public void AnimatorPause() {
        // Animator pause and resume need API 19. Below that the disc never rotates, because
        // AnimatorResume also returns without creating the animator.
        if (Build.VERSION.SDK_INT >= 19) {
            if (objectAnimator != null) {
                objectAnimator.pause();
            }
        }

    }

    /**
     * 开始动画播放
     */
    @TargetApi(19)
    public void AnimatorResume() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (objectAnimator == null) {
                // One full turn every 10000 ms at constant speed, repeated without end; later
                // calls resume this same animator rather than starting again from zero.
                objectAnimator = ObjectAnimator.ofFloat(musicAnimator, "rotation", 0f, 360f);
                objectAnimator.setDuration(10000);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setRepeatCount(-1);//无限旋转
                objectAnimator.start();
            } else {
                objectAnimator.resume();
            }
        }

    }

    /**
     * 初始化音量
     */
    private void initSeekBar() {
        // The volume is stored as text under "banzhouvolume" and defaults to "50" when empty. It
        // is written only by onStop as progress + "", so parseInt gets digits.
        String signSP = SharedPreferencesTools.getSignSP(mContext, "banzhouvolume");
        if (signSP.equals("")) {
            signSP = "50";
        }
        if (null != mRtcEngine) {
            mRtcEngine.adjustAudioMixingVolume(Integer.parseInt(signSP));
        }
        // A stored "0" shows the muted icon; any other value shows the normal icon and moves the
        // slider to that value.
        if (signSP.equals("0")) {
            imVolume.setBackgroundResource(R.drawable.chatroom_volume_no);
            verticalSeekBar.setProgress(0);
        } else {
            imVolume.setBackgroundResource(R.drawable.banzhou_value);
            verticalSeekBar.setProgress(Integer.parseInt(signSP));
        }

        verticalSeekBar.setmInnerProgressWidth(4);
        verticalSeekBar.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            @Override
            public void onStart(VerticalSeekBar slideSeekBar, int progress) {

            }

            @Override
            public void onProgress(VerticalSeekBar slideSeekBar, int progress) {
            }

            @Override
            public void onStop(VerticalSeekBar slideSeekBar, int progress) {
                if (null != mRtcEngine) {
                    if (progress < 1) {
                        imVolume.setBackgroundResource(R.drawable.chatroom_volume_no);
                        mRtcEngine.adjustAudioMixingVolume(0);
                    } else {
                        imVolume.setBackgroundResource(R.drawable.banzhou_value);
                        mRtcEngine.adjustAudioMixingVolume(progress);
                    }
                    SharedPreferencesTools.saveSignSP(mContext, "banzhouvolume", progress + "");
                }
            }
        });
    }

    private void onClickVoice() {
        if (isShowVolume) {
            rlVolume.setVisibility(View.GONE);
            isShowVolume = false;
        } else {
            rlVolume.setVisibility(View.VISIBLE);
            isShowVolume = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the endless rotation stops and no longer holds
        // musicAnimator.
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator.clone();
            objectAnimator = null;
        }
        super.onDestroy();
    }
}
