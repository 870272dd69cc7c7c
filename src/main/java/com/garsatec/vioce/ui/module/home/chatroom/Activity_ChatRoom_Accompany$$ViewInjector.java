package com.garsatec.vioce.ui.module.home.chatroom;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

// Generated code from Butter Knife. Do not modify!
public class Activity_ChatRoom_Accompany$$ViewInjector {
  /**
   * Binds each annotated field to the view with the same id in the source. findRequiredView fails
   * when an id is missing, so every id listed here must be present in the inflated layout for the
   * activity to start.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Accompany target, Object source) {
    // View field, imVolume
    target.imVolume =
        (android.widget.ImageView) finder.findRequiredView(source, R.id.imVolume, "field 'imVolume'");
    // View field, mRv
    target.mRv =
        (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    // View field, tvMusicName
    target.tvMusicName =
        (android.widget.TextView) finder.findRequiredView(source, R.id.tvMusicName, "field 'tvMusicName'");
    // View field, rlVolume
    target.rlVolume =
        (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlVolume, "field 'rlVolume'");
    // View field, verticalSeekBar
    target.verticalSeekBar =
        (com.garsatec.vioce.ui.myview.VerticalSeekBar.VerticalSeekBar) finder.findRequiredView(source, R.id.verticalSeekBar, "field 'verticalSeekBar'");
    // View field, rlMusicSet
    target.rlMusicSet =
        (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlMusicSet, "field 'rlMusicSet'");
    // View field, imStart
    target.imStart =
        (android.widget.ImageView) finder.findRequiredView(source, R.id.imStart, "field 'imStart'");
    // View field, musicAnimator
    target.musicAnimator =
        (android.widget.ImageView) finder.findRequiredView(source, R.id.musicAnimator, "field 'musicAnimator'");
    // View field, rlNo
    target.rlNo =
        (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlNo, "field 'rlNo'");
    // View field, imChatRoomBack
    target.imChatRoomBack =
        (android.widget.ImageView) finder.findRequiredView(source, R.id.imChatRoomBack, "field 'imChatRoomBack'");
  }

  /**
   * Sets the same ten view fields back to null, so the activity keeps no view references after
   * unbinding. Any view field added to inject needs a matching reset here.
   */
  public static void reset(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Accompany target) {
    // View field, imVolume
      target.imVolume = null;
    // View field, mRv
      target.mRv = null;
    // View field, tvMusicName
      target.tvMusicName = null;
    // View field, rlVolume
      target.rlVolume = null;
    // View field, verticalSeekBar
      target.verticalSeekBar = null;
    // View field, rlMusicSet
      target.rlMusicSet = null;
    // View field, imStart
      target.imStart = null;
    // View field, musicAnimator
      target.musicAnimator = null;
    // View field, rlNo
      target.rlNo = null;
    // View field, imChatRoomBack
      target.imChatRoomBack = null;
  }
}
