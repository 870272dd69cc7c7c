/*
 * Binds the music list screen's three views (the list, the background image and the empty-state
 * layout) to its fields, and reset nulls them again. Each lookup is a required one, so a missing
 * id makes inject fail and does not leave a field null.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ChatRoom_MyMusicList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_MyMusicList target, Object source) {
    target.mRv = (RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.imChatRoomBack = (ImageView) finder.findRequiredView(source, R.id.imChatRoomBack, "field 'imChatRoomBack'");
    target.rlNo = (RelativeLayout) finder.findRequiredView(source, R.id.rlNo, "field 'rlNo'");
  }

  public static void reset(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_MyMusicList target) {
    target.mRv = null;
    target.imChatRoomBack = null;
    target.rlNo = null;
  }
}
