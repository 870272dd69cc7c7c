/*
 * Draws the 26 letters A to Z in equal slices down the view's height and maps a touch's Y position
 * to one of them. While a finger is down or moving, each change of letter is reported once to the
 * listener and that letter is redrawn highlighted; any other action clears the highlight. The
 * touched index is the only state shared between touch handling and drawing.
 */
package com.garsatec.vioce.tools.login.Country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧 A–Z 索引条：按下或滑过某个字母时把该字母交给监听。
 */
public class SimpleSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted.
     */
    private int touched = -1;
    private OnLetterTouchedChangeListener listener;

    public interface OnLetterTouchedChangeListener {
        void onTouchedLetterChange(String letter);
    }

    public SimpleSideBar(Context context) {
        this(context, null);
    }

    public SimpleSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterTouchedChangeListener(OnLetterTouchedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal slice; for example, a 520 px bar gives 20 px per letter.
        float cell = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.parseColor("#9B5CFF") : Color.parseColor("#666666"));
            // Shifting by half of ascent plus descent centres the glyphs vertically in their slice
            // instead of placing their baseline on its middle.
            float y = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Proportional mapping: on a 520 px bar, y = 130 gives 130 / 520 * 26 = 6.5, truncated to
        // 6, which is "G".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter notifies, so sliding within one slice does not repeat
                // the callback; indexes outside 0..25 are ignored.
                if (index >= 0 && index < LETTERS.length && index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onTouchedLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            // Up, cancel and any other action clear the highlight without notifying.
            default:
                touched = -1;
                invalidate();
                return true;
        }
    }
}
