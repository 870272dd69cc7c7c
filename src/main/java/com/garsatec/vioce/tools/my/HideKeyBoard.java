package com.garsatec.vioce.tools.my;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/***
 *隐藏键盘
 *
 */
public class HideKeyBoard {

    /**
     * Hides the keyboard from an Activity's window; for other contexts, shows or hides via
     * toggleSoftInput. isActive only tells whether an input method is in use,
     * not whether the keyboard is showing.
     */
    public static void closeBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof Activity) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**隐藏系统键盘 */
    public static void hideSystemKeyBoard(Context context,View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null&&view!=null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);}
    }


    /**
     * 隐藏软键盘
     *
     * @param view
     */
    public static void  hideSoftInput(final Context context, final View view) {
        if (view == null) {
            return;
        }
        // A view not yet attached to a window has no token, and there is no window to hide the
        // keyboard from.
        final IBinder binder = view.getWindowToken();
        if (null == binder) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly; hideSystemKeyBoard
        // passes 0 instead.
        imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
