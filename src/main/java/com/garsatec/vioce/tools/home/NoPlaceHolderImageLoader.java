/*
 * Banner image loader that rounds the image corners when its radius is positive. The no-argument
 * constructor takes its radius from WidgetUtils.adBannerCorner, which is 8dp in pixels.
 * displayImage hands off to ImageLoadUtils.setPhoto for a radius of zero or less. Otherwise it
 * loads with Glide, applying a rounded-corner transform to all four corners and a 1000 ms
 * cross-fade.
 */
package com.garsatec.vioce.tools.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.youth.banner.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NoPlaceHolderImageLoader extends ImageLoader {

    /**
     * Corner radius in pixels, fixed at construction.
     */
    private final int radius;

    public NoPlaceHolderImageLoader(int radius) {
        this.radius = radius;
    }

    public NoPlaceHolderImageLoader() {
        this.radius = WidgetUtils.adBannerCorner();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (radius <= 0) {
            ImageLoadUtils.setPhoto(context, path, imageView);
            return;
        }

        // Exceptions raised while setting up the Glide request are printed and the ImageView is
        // left as it was.
        try {
            Glide.with(context).load(path).bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL)).crossFade(1000).into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // 2dp of padding on the left and right and none at top or bottom, for example 4px each
        // side at density 2.0.
        int padding = WidgetUtils.dpToPixel(2);
        imageView.setPadding(padding, 0, padding, 0);
        return imageView;
    }
}
