/*
 * Binds the four views of Activity_ChatRoom_Set_Manage into its fields by layout id, including the
 * account input and the manager list, and reset sets each of those fields back to null.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_ChatRoom_Set_Manage$$ViewInjector {
  /**
   * Each lookup is independent and fails on its own if its id is absent from the layout, so the
   * order of the lines does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_ChatRoom_Set_Manage target, Object source) {
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.edId = (EditText) finder.findRequiredView(source, R.id.edId, "field 'edId'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.mRv = (RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
  }

  public static void reset(Activity_ChatRoom_Set_Manage target) {
    target.rlBack = null;
    target.edId = null;
    target.tvTitle = null;
    target.mRv = null;
  }
}
