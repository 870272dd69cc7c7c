package com.garsatec.vioce.tools.common.time;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.garsatec.vioce.interfaces.TimeCountListener;

import java.util.Locale;

/**
 * A countdown that writes the time left into its label ("59s" for "second", "04:59" for "minute")
 * and calls its listener when it ends; the listener resets the label.
 */
public class TimeCount extends CountDownTimer {
    private final String type;
    private final TextView textView;
    private final TimeCountListener listener;

    public TimeCount(String type, long millisInFuture, long countDownInterval, TextView textView, TimeCountListener listener) {
        super(millisInFuture, countDownInterval);
        this.type = type;
        this.textView = textView;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView == null)
            return;
        long seconds = millisUntilFinished / 1000;
        if ("minute".equals(type))
            textView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        else
            textView.setText(seconds + "s");
    }

    @Override
    public void onFinish() {
        if (listener != null)
            listener.onListenerFinish();
    }
}
