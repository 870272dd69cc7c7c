// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project: an ImageView that
// "plays" an SVGADrawable by showing its placeholder for one play length per loop (loops 0 = until
// stopped, as in the library), then clears it. onRepeat / onFinished are posted on the main thread.
// In a layout the loops come from the app's attribute loopCount, as the library's view reads it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLoops;
    private int mPlayed;
    private boolean mAnimating;
    private SVGACallback mCallback;

    private final Runnable mLoopEnd = new Runnable() {
        @Override
        public void run() {
            if (!(getDrawable() instanceof SVGADrawable)) {
                mAnimating = false;
                return;
            }
            mPlayed++;
            if (mLoops > 0 && mPlayed >= mLoops) {
                mAnimating = false;
                setCleared(true);
                if (mCallback != null) {
                    mCallback.onFinished();
                }
            } else {
                mHandler.postDelayed(this, loopMillis());
                if (mCallback != null) {
                    mCallback.onRepeat();
                }
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("loopCount", "attr", context.getPackageName());
        if (attr != 0) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            mLoops = a.getInt(0, 0);
            a.recycle();
        }
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    private long loopMillis() {
        SVGAVideoEntity entity = ((SVGADrawable) getDrawable()).getVideoItem();
        return entity.getFrames() * 1000L / Math.max(1, entity.getFPS());
    }

    private void setCleared(boolean cleared) {
        Drawable d = getDrawable();
        if (d instanceof SVGADrawable) {
            ((SVGADrawable) d).setCleared(cleared);
        }
    }

    /** Plays the SVGADrawable set with setImageDrawable from its start; does nothing without one. */
    public void startAnimation() {
        mHandler.removeCallbacks(mLoopEnd);
        if (!(getDrawable() instanceof SVGADrawable)) {
            mAnimating = false;
            return;
        }
        mPlayed = 0;
        mAnimating = true;
        setCleared(false);
        mHandler.postDelayed(mLoopEnd, loopMillis());
    }

    /** Stops without a callback and clears the canvas. */
    public void stopAnimation() {
        mHandler.removeCallbacks(mLoopEnd);
        mAnimating = false;
        setCleared(true);
    }
}
