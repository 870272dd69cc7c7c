/*
 * Tints an EditText's text cursor by reading private TextView and Editor fields through reflection
 * and replacing the editor's cursor drawables with tinted copies.
 */
package com.garsatec.vioce.tools.common;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class EditTextUtil {
    public static void setCursorDrawableColor(EditText editText, int color) {

        try {
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            // This is the resource id of the cursor drawable. A missing field, or an id that
            // getDrawable cannot load, ends in the catch below and leaves the cursor unchanged.
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);


            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);


            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            // Two separately loaded copies fill the two-element array the editor field holds.
            // SRC_IN keeps each drawable's shape and replaces its colors with the given color.
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }
}
