// Stand-in for the SuperTextView library (com.coorchice.library), written for this project: a TextView
// that can show a "state" drawable, taken from the layout's optional android:src, centred behind the
// text while setShowState(true).
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private Drawable stateDrawable;
    private boolean showState;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        stateDrawable = a.getDrawable(0);
        a.recycle();
    }

    public SuperTextView setShowState(boolean showState) {
        this.showState = showState;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showState && stateDrawable != null) {
            int w = stateDrawable.getIntrinsicWidth() > 0 ? stateDrawable.getIntrinsicWidth() : getWidth();
            int h = stateDrawable.getIntrinsicHeight() > 0 ? stateDrawable.getIntrinsicHeight() : getHeight();
            int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            stateDrawable.setBounds(left, top, left + w, top + h);
            stateDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
