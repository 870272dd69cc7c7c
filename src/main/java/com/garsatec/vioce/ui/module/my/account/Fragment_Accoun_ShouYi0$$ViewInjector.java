/*
 * Binds the two TextView fields of Fragment_Accoun_ShouYi0 to views found in source by id, and
 * reset clears them again. findRequiredView throws when a view is missing, and its error message
 * names the quoted field.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_Accoun_ShouYi0$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.my.account.Fragment_Accoun_ShouYi0 target, Object source) {
    target.tv = (TextView) finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv_ZS_CZ_Num = (TextView) finder.findRequiredView(source, R.id.tv_ZS_CZ_Num, "field 'tv_ZS_CZ_Num'");
  }

  public static void reset(com.garsatec.vioce.ui.module.my.account.Fragment_Accoun_ShouYi0 target) {
    target.tv = null;
    target.tv_ZS_CZ_Num = null;
  }
}
