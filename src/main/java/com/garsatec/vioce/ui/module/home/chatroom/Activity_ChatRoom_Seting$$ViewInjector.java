/*
 * Binds the seven views of Activity_ChatRoom_Seting by layout id, among them the edName and edGG
 * inputs, the commit control and the rlSetGLY row, and reset clears all seven fields.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ChatRoom_Seting$$ViewInjector {
  /**
   * Each view is required, so a layout that lacks any of these ids makes inject fail rather than
   * leave a field null.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_ChatRoom_Seting target, Object source) {
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.ll_commit = (LinearLayout) finder.findRequiredView(source, R.id.ll_commit, "field 'll_commit'");
    target.tv_commit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.edName = (EditText) finder.findRequiredView(source, R.id.edName, "field 'edName'");
    target.edGG = (EditText) finder.findRequiredView(source, R.id.edGG, "field 'edGG'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.rlSetGLY = (RelativeLayout) finder.findRequiredView(source, R.id.rlSetGLY, "field 'rlSetGLY'");
  }

  /**
   * Clears each field bound by inject; after this the activity's view fields are null.
   */
  public static void reset(Activity_ChatRoom_Seting target) {
    target.rlBack = null;
    target.ll_commit = null;
    target.tv_commit = null;
    target.edName = null;
    target.edGG = null;
    target.tvTitle = null;
    target.rlSetGLY = null;
  }
}
