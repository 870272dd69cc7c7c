/*
 * Binds the rank fragment's pager and tab strip into its fields by layout id, and reset clears
 * both.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class Fragment_ChatRoom_Rank$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Fragment_ChatRoom_Rank target, Object source) {
    target.mLinkVp = (ViewPager) finder.findRequiredView(source, R.id.mLinkVp, "field 'mLinkVp'");
    // Both ids must exist in the layout or inject fails.
    target.mLinkTabTitle = (SmartTabLayout) finder.findRequiredView(source, R.id.mLinkTabTitle, "field 'mLinkTabTitle'");
  }

  public static void reset(Fragment_ChatRoom_Rank target) {
    target.mLinkVp = null;
    target.mLinkTabTitle = null;
  }
}
