/*
 * Binds and unbinds the three views that Activity_ChatRoom_Rank_New uses. inject looks up each
 * view by its layout id in the source and writes it into the activity's package-visible field, and
 * reset clears the same fields.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Activity_ChatRoom_Rank_New$$ViewInjector {
    /**
     * findRequiredView fails on a missing id and names the field in its message, so the layout
     * must contain all three ids.
     */
    public static void inject(ButterKnife.Finder finder, final Activity_ChatRoom_Rank_New target, Object source) {
        target.magicIndicator = (MagicIndicator) finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.iv_bg = (ImageView) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    }

    public static void reset(Activity_ChatRoom_Rank_New target) {
        target.magicIndicator = null;
        target.mViewPager = null;
        target.iv_bg = null;
    }
}
