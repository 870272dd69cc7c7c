/*
 * Binds the photo page's single PhotoView to imageView in inject, looking it up as a required view
 * in source, and sets it back to null in reset.
 */
package com.garsatec.vioce.ui.module.find;

import android.view.View;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.find.dongtai.PhotoView;

public class Fragment_Photo_Look$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.find.Fragment_Photo_Look target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = (PhotoView) view;
    }

    public static void reset(com.garsatec.vioce.ui.module.find.Fragment_Photo_Look target) {
        target.imageView = null;
    }
}
