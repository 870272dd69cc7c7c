package com.garsatec.vioce.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used for the flying gift and avatar images of the room's gift animations.
 */
public class BitmapImageView extends ImageView {

    public BitmapImageView(Context context) {
        super(context);
    }

    public BitmapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
