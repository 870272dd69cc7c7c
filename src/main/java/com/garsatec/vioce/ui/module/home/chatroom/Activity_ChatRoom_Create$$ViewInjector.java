/*
 * Binds the chat-room creation screen's views to the activity's fields and clears them again.
 * inject looks up each of the nine views by id in the given source through the finder and casts it
 * to the field's type; reset sets the same nine fields back to null, so the two are used as a pair
 * with inject first.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ChatRoom_Create$$ViewInjector {
  /**
   * Each lookup is a required one, and the quoted field name is passed so that a failed lookup can
   * name the field; a view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Create target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.ll_commit = (LinearLayout) finder.findRequiredView(source, R.id.ll_commit, "field 'll_commit'");
    target.tv_commit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.et_roomName = (EditText) finder.findRequiredView(source, R.id.et_roomName, "field 'et_roomName'");
    target.etGongGao = (EditText) finder.findRequiredView(source, R.id.etGongGao, "field 'etGongGao'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.tvNameNum = (TextView) finder.findRequiredView(source, R.id.tvNameNum, "field 'tvNameNum'");
    target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so any field read after this
   * sees null.
   */
  public static void reset(com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom_Create target) {
    target.tvTitle = null;
    target.ll_commit = null;
    target.tv_commit = null;
    target.et_roomName = null;
    target.etGongGao = null;
    target.recyclerView = null;
    target.tvNameNum = null;
    target.scrollView = null;
    target.rlBack = null;
  }
}
