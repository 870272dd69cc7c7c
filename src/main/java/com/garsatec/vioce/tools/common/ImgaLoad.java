/*
 * Builds a Glide request step by step, so circle cropping, rounded corners and an error image are
 * applied only when asked for.
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImgaLoad {

    /**
     * @param error 0 表示不设置错误图
     */
    public static void load(Context mContext, String imgUrl, ImageView imageView, boolean isCircle, int error) {
        if (mContext == null || imgUrl == null || imageView == null) {
            return;
        }
        try {
            // The builder calls below change this request in place, so their return values need
            // not be kept; into() then starts the load.
            DrawableTypeRequest<String> request = Glide.with(mContext).load(imgUrl);
            if (isCircle) {
                request.bitmapTransform(new CropCircleTransformation(mContext));
            }
            // 0 means no error image, as the parameter note says, since 0 is never a valid
            // resource id.
            if (error != 0) {
                request.error(error);
            }
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fillet        w radius角度
     * @param margin        0
     */
    public static void loadRound(Context mContext, String imgUrl, ImageView imageView, int fillet, int margin, int error) {
        if (mContext == null || imgUrl == null || imageView == null) {
            return;
        }
        try {
            DrawableTypeRequest<String> request = Glide.with(mContext).load(imgUrl);
            // Corners are always rounded here. fillet is the radius and margin the inset, in
            // pixels, on all four corners.
            request.bitmapTransform(new RoundedCornersTransformation(mContext, fillet, margin, RoundedCornersTransformation.CornerType.ALL));
            if (error != 0) {
                request.error(error);
            }
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
