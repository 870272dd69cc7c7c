/*
 * Builds four single-digit EditText boxes in code and chains them through per-box listeners that
 * share the boxes array. Each text watcher moves focus forward once a digit is entered. The last
 * box checks that all boxes are filled before reporting the joined code. Each key listener treats
 * delete on an empty box by clearing the previous box and focusing it.
 */
package com.garsatec.vioce.ui.myview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garsatec.vioce.ui.myview.VerticalSeekBar.DisplayUtils;

/**
 * A row of 4 one-digit boxes. Typing moves to the next box, delete on an empty box goes back; when
 * the last box is filled the listener gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {
    /**
     * Sets both the array size and the number of boxes built.
     */
    private static final int BOX_COUNT = 4;
    private final EditText[] boxes = new EditText[BOX_COUNT];
    private Listener onCompleteListener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = DisplayUtils.dip2px(context, 48);
        int margin = DisplayUtils.dip2px(context, 8);
        for (int i = 0; i < BOX_COUNT; i++) {
            // Copied into a final local so each anonymous listener knows which box it belongs to.
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            // Numeric keyboard, with the entered digits masked as a password.
            box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // One character per box, so each keystroke fills exactly one box.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            GradientDrawable border = new GradientDrawable();
            border.setStroke(DisplayUtils.dip2px(context, 1), 0xFFCCCCCC);
            border.setCornerRadius(DisplayUtils.dip2px(context, 4));
            box.setBackground(border);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box is ignored, so deleting never moves focus forward.
                    if (s.length() == 0)
                        return;
                    // Earlier boxes just pass focus on. Only the last box may complete, and only
                    // when every box holds a digit. E.g. 1, 2, empty, 4 gives length 3 and no
                    // callback.
                    if (index < BOX_COUNT - 1)
                        boxes[index + 1].requestFocus();
                    else if (onCompleteListener != null && getTypeText().length() == BOX_COUNT)
                        onCompleteListener.onComplete(getTypeText());
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Reacting to ACTION_DOWN only makes one press act once. The first box has no
                    // previous box, so delete there is left to the editor.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        // Consumed so the editor does not also handle this delete.
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
            // The listeners read this array only after construction, so by then every slot is
            // filled.
            boxes[i] = box;
        }
    }

    public void setOnCompleteListener(Listener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * The digits typed so far, in box order.
     */
    public String getTypeText() {
        // Empty boxes add nothing, so the length equals the number of filled boxes.
        StringBuilder text = new StringBuilder();
        for (EditText box : boxes)
            text.append(box.getText());
        return text.toString();
    }

    public interface Listener {
        void onComplete(String content);
    }
}
