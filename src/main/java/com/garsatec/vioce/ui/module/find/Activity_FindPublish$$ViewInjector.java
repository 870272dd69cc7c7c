/*
 * Binds each view field of Activity_FindPublish to the layout view with the matching id and casts
 * it to the field's declared type; reset clears the same fields. inject must run before the
 * activity touches any of these fields, and after reset they are all null.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

// Generated code from Butter Knife. Do not modify!
public class Activity_FindPublish$$ViewInjector {
  /**
   * Each findRequiredView call passes a field description, which ButterKnife uses in the error it
   * raises when source lacks that id. The tvCont view is stored in the tvContNum field, and face
   * stays an uncast View.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.find.Activity_FindPublish target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.llRoot = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_commit, "field 'll_commit'");
    target.ll_commit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = (TextView) view;
    view = finder.findRequiredView(source, R.id.btPublic, "field 'btPublic'");
    target.btPublic = (Button) view;
    view = finder.findRequiredView(source, R.id.edIntroduce, "field 'edIntroduce'");
    target.edIntroduce = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvCont, "field 'tvContNum'");
    target.tvContNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rlProgressBar, "field 'rlProgressBar'");
    target.rlProgressBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvProgressBar, "field 'tvProgressBar'");
    target.tvProgressBar = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_face, "field 'rl_face'");
    target.rl_face = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = (ImageView) view;
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = view;
    view = finder.findRequiredView(source, R.id.iv_face_gone, "field 'iv_face_gone'");
    target.iv_face_gone = (ImageView) view;
  }

  /**
   * Nulls the same fifteen fields that inject set, so the activity holds no view references until
   * inject runs again.
   */
  public static void reset(com.garsatec.vioce.ui.module.find.Activity_FindPublish target) {
    target.rlBack = null;
    target.llRoot = null;
    target.tvTitle = null;
    target.ll_commit = null;
    target.tv_commit = null;
    target.btPublic = null;
    target.edIntroduce = null;
    target.tvContNum = null;
    target.mRv = null;
    target.rlProgressBar = null;
    target.tvProgressBar = null;
    target.rl_face = null;
    target.iv_face = null;
    target.face = null;
    target.iv_face_gone = null;
  }
}
