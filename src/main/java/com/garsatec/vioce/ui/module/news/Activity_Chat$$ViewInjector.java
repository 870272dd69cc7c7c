/*
 * Binds the five chat screen views to Activity_Chat's fields and clears them again. inject looks
 * up each id in source through the Finder, casts it to the field's widget type and stores it on
 * the target. reset sets the same fields back to null.
 */
package com.garsatec.vioce.ui.module.news;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Chat$$ViewInjector {
  /**
   * findRequiredView is used for every id, so a layout missing any of these views fails here
   * rather than leaving a null field behind.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Chat target, Object source) {
    target.rlChatRoot = ((RelativeLayout) finder.findRequiredView(source, R.id.ms_rlChatRoot, "field 'rlChatRoot'"));
    target.tvChatTitle = ((TextView) finder.findRequiredView(source, R.id.ms_tvChatTitle, "field 'tvChatTitle'"));
    target.lvChat = ((ListView) finder.findRequiredView(source, R.id.ms_lvChat, "field 'lvChat'"));
    target.etChat = ((EditText) finder.findRequiredView(source, R.id.ms_etChat, "field 'etChat'"));
    target.llChatFace = ((LinearLayout) finder.findRequiredView(source, R.id.ms_llChatFace, "field 'llChatFace'"));
  }

  public static void reset(Activity_Chat target) {
    target.rlChatRoot = null;
    target.tvChatTitle = null;
    target.lvChat = null;
    target.etChat = null;
    target.llChatFace = null;
  }
}
