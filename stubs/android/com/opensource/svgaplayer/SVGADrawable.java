// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project: draws a plain
// translucent disc in the middle of its bounds instead of the animation's frames; nothing once cleared.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity mVideoItem;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCleared = true;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
        mPaint.setColor(0x80FF6EB4);
    }

    public SVGAVideoEntity getVideoItem() {
        return mVideoItem;
    }

    void setCleared(boolean cleared) {
        if (mCleared != cleared) {
            mCleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCleared) {
            return;
        }
        Rect b = getBounds();
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 4f, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // SVGAPlayer's own drawable ignores setAlpha and setColorFilter. This stub applies both to
        // the disc's paint.
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
