// Stand-in for the CountdownView library (cn.iwgang.countdownview), written for this project: shows the
// time left as mm:ss (hh:mm:ss from an hour up), counting down each second, and reports the end.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private CountDownTimer timer;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        if (timer != null) timer.cancel();
        show(millisecond);
        timer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (endListener != null) endListener.onEnd(CountdownView.this);
            }
        }.start();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    /**
     * This stub always formats the time itself, as mm:ss or, from an hour up, hh:mm:ss, with
     * seconds rounded up. The CountdownView library instead shows the fields that its layout
     * attributes, such as isShowHour, select.
     */
    private void show(long millis) {
        long s = (millis + 999) / 1000;
        setText(s >= 3600 ? String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format("%02d:%02d", s / 60, s % 60));
    }
}
