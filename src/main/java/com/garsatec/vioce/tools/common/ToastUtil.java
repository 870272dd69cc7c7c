package com.garsatec.vioce.tools.common;

import android.widget.Toast;

import com.garsatec.vioce.common.manage.MyApplication;

/**
 * Short toasts on the application context; a null text shows nothing.
 */
public class ToastUtil {
    public static void show(String text) {
        if (text == null || MyApplication.getContext() == null)
            return;
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
