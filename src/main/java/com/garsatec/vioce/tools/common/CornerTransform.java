/*
 * Glide BitmapTransformation that centre-crops the source into an outWidth x outHeight bitmap and
 * draws it as a rounded rectangle, optionally leaving some corners square. The corner flags also
 * go into getId, which Glide uses for its cache key. setExceptCorner must therefore be called
 * before Glide uses the transform.
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: center-crops the image to the target size and rounds its corners with
 * the given radius (px), except the corners named in setExceptCorner, which stay square.
 */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    /**
     * Flags for the corners to keep square. They default to false, so all four corners are
     * rounded.
     */
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    /**
     * true keeps that corner square.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Reuses a pooled bitmap when one of the right size and config is available, and allocates
        // a new one otherwise.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null)
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // The larger of the two ratios makes the image cover the whole target, as a centre crop
        // does. For example, a 200x100 source into 100x100 gives scale 1.0, a scaled width of 200
        // and an x offset of (100-200)/2 = -50, so the middle shows.
        float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f, (outHeight - toTransform.getHeight() * scale) / 2f);
        // The shader paints the scaled image through whatever shape is drawn with this paint, so
        // the rounded rectangle and the corner squares show the same pixels.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        // Each corner kept square is filled with a radius x radius square from the same shader,
        // covering the rounded cut-out there.
        if (exceptLeftTop)
            canvas.drawRect(0, 0, radius, radius, paint);
        if (exceptRightTop)
            canvas.drawRect(outWidth - radius, 0, outWidth, radius, paint);
        if (exceptLeftBottom)
            canvas.drawRect(0, outHeight - radius, radius, outHeight, paint);
        if (exceptRightBottom)
            canvas.drawRect(outWidth - radius, outHeight - radius, outWidth, outHeight, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id includes the radius and all four flags, so instances configured differently get
        // different cache keys.
        return "CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
