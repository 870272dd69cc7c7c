package com.garsatec.vioce.ui.module.my.set;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

/**
 * Binds the nine views of one level page, from the avatar and name through the progress bar and
 * level-table link, into Fragment_Level's fields by ID. Each lookup is required, so a layout
 * lacking any of these IDs fails during inject; reset nulls all nine fields again.
 */
public class Fragment_Level$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final Fragment_Level target, Object source) {
        target.imHead = (ImageView) finder.findRequiredView(source, R.id.imHead, "field 'imHead'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.imSex = (ImageView) finder.findRequiredView(source, R.id.imSex, "field 'imSex'");
        target.imLevel = (ImageView) finder.findRequiredView(source, R.id.imLevel, "field 'imLevel'");
        target.tvLevel = (TextView) finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
        target.tvCount = (TextView) finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
        // wb is the image view whose picture setView switches between the wealth and charm pages.
        target.wb = (ImageView) finder.findRequiredView(source, R.id.wb, "field 'wb'");
        target.mPb = (ProgressBar) finder.findRequiredView(source, R.id.mPb, "field 'mPb'");
        target.tvLook = (TextView) finder.findRequiredView(source, R.id.tvLook, "field 'tvLook'");
    }

    public static void reset(Fragment_Level target) {
        target.imHead = null;
        target.tvName = null;
        target.imSex = null;
        target.imLevel = null;
        target.tvLevel = null;
        target.tvCount = null;
        target.wb = null;
        target.mPb = null;
        target.tvLook = null;
    }
}
