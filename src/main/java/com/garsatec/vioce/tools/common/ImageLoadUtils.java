/*
 * Wraps Glide loads into an ImageView as small fixed recipes: plain, with an error or placeholder
 * image, cropped to a circle, with rounded corners, or cached from source for GIFs. Each method
 * returns quietly on null inputs it checks. Each catches exceptions from the load, such as the one
 * Glide.with throws for a destroyed activity.
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garsatec.vioce.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载
 */
public class ImageLoadUtils {
    /**
     * Unlike most methods here, this one also returns on a null context, and it sets no error
     * image.
     */
    public static void setNoErrorPhoto(Context mContext, String imgUrl, ImageView imageView) {
        if (mContext == null || imgUrl == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(imgUrl).dontAnimate().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source is an Object, so any model Glide can load may be passed. dontAnimate shows the
     * result at once, without the default crossfade.
     */
    public static void setPhoto(Context mContext, Object resImg, ImageView imageView) {
        if (resImg == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(resImg).dontAnimate().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * errorBg is a drawable resource shown when the load fails; no placeholder is shown while
     * loading.
     */
    public static void setPhotoError(Context mContext, String imgUrl, int errorBg, ImageView imageView) {
        if (imgUrl == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(imgUrl).error(errorBg).dontAnimate().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a drawable resource id through Glide; only the view is null-checked.
     */
    public static void setThisPhoto(Context mContext, int pic, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(pic).dontAnimate().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resource id version of the circle crop, with no error image and the default animation.
     */
    public static void setThisCirclePhoto(Context mContext, int pic, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(mContext)
                    .load(pic)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same circle drawable serves as the placeholder while loading and as the error image, and
     * the result fades in over 1000 ms.
     */
    public static void setPerchPhoto(Context mContext, String imgUrl, ImageView imageView) {
        if (imgUrl == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(imgUrl).error(R.drawable.cat_error_circle).placeholder(R.drawable.cat_error_circle).crossFade(1000).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Circle-cropped load with avatar_cat on failure and no fade; DanMuUtils uses it for the
     * follower's head.
     */
    public static void setCirclePhoto(Context mContext, String imgUrl, ImageView imageView) {
        if (imgUrl == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext)
                    .load(imgUrl)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .error(R.drawable.avatar_cat)//加载出错loading图
                    .dontAnimate()  //不显示动画效果
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setCirclePhoto except that Glide's default animation is kept.
     */
    public static void setCirclePerchPhoto(Context mContext, String imgUrl, ImageView imageView) {
        if (imgUrl == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(imgUrl).error(R.drawable.avatar_cat).bitmapTransform(new CropCircleTransformation(mContext)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a 1000 ms fade and shows avatar_cat both as the placeholder and on failure.
     */
    public static void setCirclePerchPhotoRank(Context mContext, String imgUrl, ImageView imageView) {
        if (imgUrl == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext)
                    .load(imgUrl)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .crossFade(1000)
                    .error(R.drawable.avatar_cat)
                    .placeholder(R.drawable.avatar_cat)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * fillet is the corner radius and margin the inset, both in pixels, applied to all four
     * corners; GlideImageLoader passes dp values already converted.
     */
    public static void setFilletPhoto(Context mContext, String imgUrl, ImageView imageView, int fillet, int margin) {
        if (imgUrl == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(imgUrl).error(R.drawable.avatar_cat).bitmapTransform(new RoundedCornersTransformation(mContext, fillet, margin, RoundedCornersTransformation.CornerType.ALL)).crossFade(1000).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * errorRes serves both as the placeholder and as the error image.
     */
    public static void setFilletErrorPhoto(Context mContext, String imgUrl, ImageView imageView, int errorRes, int fillet, int margin) {
        if (imgUrl == null || imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(imgUrl).error(errorRes).placeholder(errorRes).bitmapTransform(new RoundedCornersTransformation(mContext, fillet, margin, RoundedCornersTransformation.CornerType.ALL)).crossFade(1000).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setGifPhoto(Context mContext, String url, ImageView imageView) {
        if (mContext == null || imageView == null) {
            return;
        }
        // A null, empty or "0" url clears the view instead of loading.
        if (url != null && !url.equals("") && !url.equals("0")) {
            try {
                Glide.with(mContext)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                imageView.setImageDrawable(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
