/*
 * Supplies images to the banner library, loading each path through ImageLoadUtils either plainly
 * or with rounded corners whose radius is given in dp.
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.widget.ImageView;

import com.garsatec.vioce.tools.home.WidgetUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    private final int radius;//圆角 dp

    public GlideImageLoader(int radius) {
        this.radius = radius;
    }

    public GlideImageLoader() {
        radius = 0;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A zero or negative radius loads the path as is. Otherwise the path must be a String, and
        // both the radius and a 1 dp margin are converted to pixels.
        if (radius <= 0) {
            ImageLoadUtils.setPhoto(context, path, imageView);
        } else {
            ImageLoadUtils.setFilletPhoto(context, (String) path, imageView, WidgetUtils.dpToPixel(radius), WidgetUtils.dpToPixel(1));
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }


}
