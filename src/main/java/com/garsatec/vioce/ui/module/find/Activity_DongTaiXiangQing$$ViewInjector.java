/*
 * Binds every view field of Activity_DongTaiXiangQing to the view with the matching id, and later
 * clears those fields again. inject looks each id up through the ButterKnife Finder against the
 * given source, casts the result to the field's declared type and stores it on the target. reset
 * sets the same fields back to null. inject has to run before the activity reads any of these
 * fields, and after reset any read of them gives null.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;

/**
 * Holds only static methods and no state. The target activity is passed in on every call.
 */
public class Activity_DongTaiXiangQing$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so each id must exist in the source's layout. If one is
   * absent, ButterKnife raises an error whose message carries the quoted text, such as "field
   * 'title'", so the message names the field that failed.
   */
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.find.Activity_DongTaiXiangQing target, Object source) {
    // The cast fixes the view class each id must have in the layout. If a view of another class
    // sits at that id, a ClassCastException is thrown here, before any later field is assigned.
    target.btn_more = (LinearLayout) finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title_back = (LinearLayout) finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.iv_icon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.ll_sex = (LinearLayout) finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
    target.iv_sex = (ImageView) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.tv_sex = (TextView) finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.iv_level = (ImageView) finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.tv_context = (TextView) finder.findRequiredView(source, R.id.tv_context, "field 'tv_context'");
    target.iv_only_one = (ImageView) finder.findRequiredView(source, R.id.iv_only_one, "field 'iv_only_one'");
    target.rl_only_fore = (RelativeLayout) finder.findRequiredView(source, R.id.rl_only_fore, "field 'rl_only_fore'");
    target.iv_one = (ImageView) finder.findRequiredView(source, R.id.iv_one, "field 'iv_one'");
    target.iv_two = (ImageView) finder.findRequiredView(source, R.id.iv_two, "field 'iv_two'");
    target.iv_three = (ImageView) finder.findRequiredView(source, R.id.iv_three, "field 'iv_three'");
    target.iv_fore = (ImageView) finder.findRequiredView(source, R.id.iv_fore, "field 'iv_fore'");
    target.rv_image = (RecyclerView) finder.findRequiredView(source, R.id.rv_image, "field 'rv_image'");
    target.rv_comment = (RecyclerView) finder.findRequiredView(source, R.id.rv_comment, "field 'rv_comment'");
    target.rv_gift = (RecyclerView) finder.findRequiredView(source, R.id.rv_gift, "field 'rv_gift'");
    target.tv_time = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_delete = (TextView) finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.ll_gift = (LinearLayout) finder.findRequiredView(source, R.id.ll_gift, "field 'll_gift'");
    target.ll_comment = (LinearLayout) finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.xScrollView = (ScrollView) finder.findRequiredView(source, R.id.xScrollView, "field 'xScrollView'");
    target.xRefreshView = (XRefreshView) finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
    target.rl_huifu = (RelativeLayout) finder.findRequiredView(source, R.id.rl_huifu, "field 'rl_huifu'");
    target.et_context = (EditText) finder.findRequiredView(source, R.id.et_context, "field 'et_context'");
    target.tv_send_message = (TextView) finder.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message'");
    target.rl_all = (RelativeLayout) finder.findRequiredView(source, R.id.rl_all, "field 'rl_all'");
    target.rl_more = (RelativeLayout) finder.findRequiredView(source, R.id.rl_more, "field 'rl_more'");
    target.ll_tag = (LinearLayout) finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_zan = (LinearLayout) finder.findRequiredView(source, R.id.ll_zan, "field 'll_zan'");
    target.iv_zan = (ImageView) finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
    target.flowLayout = (FlowLayout) finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    // face is kept as a plain View with no cast, so any view class at R.id.face is accepted.
    target.face = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.iv_faceIcon = (ImageView) finder.findRequiredView(source, R.id.iv_faceIcon, "field 'iv_faceIcon'");
    target.iv_face_gone = (ImageView) finder.findRequiredView(source, R.id.iv_face_gone, "field 'iv_face_gone'");
  }

  /**
   * Nulls the same fields that inject sets, in the same order. A field added to inject needs a
   * matching line here, or the activity keeps a reference to that view after reset.
   */
  public static void reset(com.garsatec.vioce.ui.module.find.Activity_DongTaiXiangQing target) {
    target.btn_more = null;
    target.title = null;
    target.title_back = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.ll_sex = null;
    target.iv_sex = null;
    target.tv_sex = null;
    target.iv_level = null;
    target.tv_context = null;
    target.iv_only_one = null;
    target.rl_only_fore = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_fore = null;
    target.rv_image = null;
    target.rv_comment = null;
    target.rv_gift = null;
    target.tv_time = null;
    target.tv_delete = null;
    target.ll_gift = null;
    target.ll_comment = null;
    target.xScrollView = null;
    target.xRefreshView = null;
    target.rl_huifu = null;
    target.et_context = null;
    target.tv_send_message = null;
    target.rl_all = null;
    target.rl_more = null;
    target.ll_tag = null;
    target.ll_zan = null;
    target.iv_zan = null;
    target.flowLayout = null;
    target.face = null;
    target.iv_faceIcon = null;
    target.iv_face_gone = null;
  }
}
