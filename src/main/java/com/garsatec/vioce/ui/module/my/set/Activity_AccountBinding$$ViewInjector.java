/*
 * Binds the account-binding screen's views into an Activity_AccountBinding: the title, the phone,
 * WeChat, QQ and back rows, and the three status texts. inject looks each one up by id in the
 * source through the Finder. reset nulls the same eight fields, so the activity no longer holds
 * references to those views.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_AccountBinding$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_AccountBinding target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.rl_phone = (RelativeLayout) finder.findRequiredView(source, R.id.rl_phone, "field 'rl_phone'");
    target.rl_weChat = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weChat, "field 'rl_weChat'");
    target.rlBack = (RelativeLayout) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rl_QQ = (RelativeLayout) finder.findRequiredView(source, R.id.rl_QQ, "field 'rl_QQ'");
    // The field tvPhone is filled from the id tv_fix_bind_phone_more, so here the field name and
    // the id name differ.
    target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_fix_bind_phone_more, "field 'tvPhone'");
    target.tv_weChat = (TextView) finder.findRequiredView(source, R.id.tv_weChat, "field 'tv_weChat'");
    target.tv_QQ = (TextView) finder.findRequiredView(source, R.id.tv_QQ, "field 'tv_QQ'");
  }

  public static void reset(Activity_AccountBinding target) {
    target.tvTitle = null;
    target.rl_phone = null;
    target.rl_weChat = null;
    target.rlBack = null;
    target.rl_QQ = null;
    target.tvPhone = null;
    target.tv_weChat = null;
    target.tv_QQ = null;
  }
}
