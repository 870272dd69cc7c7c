/*
 * Binds the views of Fragment_ChatRoom_Rank_Son. inject looks up each listed view by its id in a
 * source, casts it to the field's type and stores it in the fragment's package-visible field of
 * the same name. reset sets the same eighteen fields back to null. inject has to run before the
 * fragment reads any of these fields, and reset undoes exactly what inject set.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Fragment_ChatRoom_Rank_Son$$ViewInjector {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails at
     * once, and the quoted field name is used in the error text. A missing view cannot leave a
     * null field behind. The cast fixes each id to one view class, for example scrollView must be
     * a ScrollView.
     */
    public static void inject(ButterKnife.Finder finder, final Fragment_ChatRoom_Rank_Son target, Object source) {
        target.tvNull = (TextView) finder.findRequiredView(source, R.id.tvNull, "field 'tvNull'");
        target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.iv_icon1 = (ImageView) finder.findRequiredView(source, R.id.iv_icon1, "field 'iv_icon1'");
        target.iv_icon2 = (ImageView) finder.findRequiredView(source, R.id.iv_icon2, "field 'iv_icon2'");
        target.iv_icon3 = (ImageView) finder.findRequiredView(source, R.id.iv_icon3, "field 'iv_icon3'");
        target.tv_name1 = (TextView) finder.findRequiredView(source, R.id.tv_name1, "field 'tv_name1'");
        target.tv_name2 = (TextView) finder.findRequiredView(source, R.id.tv_name2, "field 'tv_name2'");
        target.tv_name3 = (TextView) finder.findRequiredView(source, R.id.tv_name3, "field 'tv_name3'");
        target.tv_money1 = (TextView) finder.findRequiredView(source, R.id.tv_money1, "field 'tv_money1'");
        target.tv_money2 = (TextView) finder.findRequiredView(source, R.id.tv_money2, "field 'tv_money2'");
        target.tv_money3 = (TextView) finder.findRequiredView(source, R.id.tv_money3, "field 'tv_money3'");
        target.iv_class1 = (ImageView) finder.findRequiredView(source, R.id.iv_class1, "field 'iv_class1'");
        target.iv_class2 = (ImageView) finder.findRequiredView(source, R.id.iv_class2, "field 'iv_class2'");
        target.iv_class3 = (ImageView) finder.findRequiredView(source, R.id.iv_class3, "field 'iv_class3'");
        target.imText1 = (ImageView) finder.findRequiredView(source, R.id.imText1, "field 'imText1'");
        target.imText2 = (ImageView) finder.findRequiredView(source, R.id.imText2, "field 'imText2'");
        target.imText3 = (ImageView) finder.findRequiredView(source, R.id.imText3, "field 'imText3'");
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    }

    /**
     * Clears every reference that inject stored, so the fragment no longer holds the old view
     * tree. It does not touch the fragment's other state, such as resultList or the podium ids.
     */
    public static void reset(Fragment_ChatRoom_Rank_Son target) {
        target.tvNull = null;
        target.scrollView = null;
        target.iv_icon1 = null;
        target.iv_icon2 = null;
        target.iv_icon3 = null;
        target.tv_name1 = null;
        target.tv_name2 = null;
        target.tv_name3 = null;
        target.tv_money1 = null;
        target.tv_money2 = null;
        target.tv_money3 = null;
        target.iv_class1 = null;
        target.iv_class2 = null;
        target.iv_class3 = null;
        target.imText1 = null;
        target.imText2 = null;
        target.imText3 = null;
        target.recyclerView = null;
    }
}
