/*
 * Shows the music found on the device as a list over a background image, lets the user toggle
 * items on and off, and saves the chosen ones. initData loads the background from the bg_img
 * extra, scans for music and builds the list. Each item tap adds its position to positionSet or
 * removes it. The add button turns those positions into a map from url to name, stores it under
 * "sp_music", posts an event and closes the screen.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.Music;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.chatroom.ScanMusic;
import com.garsatec.vioce.ui.adapter.MusicAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 聊天室 音乐列表播放
 */

public class Activity_ChatRoom_MyMusicList extends BaseActivity {

    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.imChatRoomBack)
    ImageView imChatRoomBack;
    @InjectView(R.id.rlNo)
    RelativeLayout rlNo;

    private List<Music> musicFile;
    /**
     * It is static, so every instance of this screen shares it. initData recreates it and
     * setAdapter clears it. It holds adapter positions, which are used as indexes into musicFile.
     */
    private static HashSet<Integer> positionSet;
    private String bg_img;

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room_my_music_list;
    }

    @Override
    protected void initData() {
        bg_img = getIntent().getStringExtra("bg_img");
        // A failure while loading the background is printed and swallowed, so the list is still
        // built.
        try {
            ImageLoadUtils.setPhotoError(mContext, bg_img,
                    R.drawable.chatroomback, imChatRoomBack);
        }catch (Exception e){
            e.printStackTrace();
        }
        musicFile = ScanMusic.getMusicFile(this);
        positionSet = new HashSet<>();
        setAdapter();
    }

    private void setAdapter() {
        positionSet.clear();
        MusicAdapter adapter = new MusicAdapter(musicFile, mContext,true);
        // With no music, whether the list is null or empty, the empty-state layout replaces the
        // list.
        if (musicFile != null && musicFile.size() >= 1) {
            rlNo.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }else{
            rlNo.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        }
        mRv.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new MusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positions) {
                addOrRemove(positions);
            }
        });
    }

    private static void addOrRemove(int positions) {
        // Set.remove takes an Object, so the int is boxed and removed as a value, not as an index;
        // tapping position 2 twice leaves the set as it was.
        if (positionSet.contains(positions)) {
            positionSet.remove(positions);
        } else {
            positionSet.add(positions);
        }
    }
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvAdd:
                if (positionSet.isEmpty()) {
                    ToastUtil.show("你还没有选择音乐");
                    return;
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    // HashSet iteration order is unspecified, and songs that share a url collapse
                    // to one map entry holding the last name written.
                    for (Integer s : positionSet) {
                        Music file = musicFile.get(s);
                        map.put(file.getUrl(),file.getName());
                    }
                    //得到的音乐保存
                    SharedPreferencesTools.saveSP(mContext, "sp_music", map);
                    // The event is posted only after the selection has been saved.
                    EventBusUtil.sendEvent(new Event<>(1048721));
                    finish();
                }
                break;
        }
    }
}
