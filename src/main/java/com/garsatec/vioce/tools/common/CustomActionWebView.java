/*
 * WebView that replaces the text-selection menu with its own titles and passes the chosen title
 * through JavaScript. When the system starts an action mode, its menu is cleared and refilled from
 * mActionList. Tapping an item runs a script that calls the injected JSInterface object with the
 * title and the selected text. That callback arrives on a background thread, so it posts back to
 * the view's thread before closing the menu and notifying the listener. linkJSInterface must run
 * before the page loads for window.JSInterface to exist.
 */
package com.garsatec.vioce.tools.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garsatec.vioce.interfaces.ActionSelectListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView whose text-selection menu shows only the titles of setActionList. Tapping one reads the
 * selected text through the page (linkJSInterface must have been called) and hands title and text
 * to the ActionSelectListener on the main thread, then closes the menu.
 */
public class CustomActionWebView extends WebView {
    private static final String JS_NAME = "JSInterface";
    /**
     * Menu titles in display order. The list is empty until setActionList is called, and then the
     * menu has no items.
     */
    private List<String> mActionList = new ArrayList<>();
    private ActionMode mActionMode;
    private ActionSelectListener mActionSelectListener;

    public CustomActionWebView(Context context) {
        super(context);
    }

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionList(List<String> actionList) {
        // Stores the caller's list itself, so later changes to that list show up the next time a
        // menu opens.
        mActionList = actionList;
    }

    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        mActionSelectListener = actionSelectListener;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void linkJSInterface() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ActionSelectInterface(), JS_NAME);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Both overloads go through resolveActionMode, so every action mode gets the same custom
        // menu.
        return resolveActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return resolveActionMode(super.startActionMode(callback, type));
    }

    private ActionMode resolveActionMode(ActionMode actionMode) {
        if (actionMode != null) {
            // Kept so dismissAction can finish the mode later.
            mActionMode = actionMode;
            Menu menu = actionMode.getMenu();
            // Clearing drops whatever items the system added before the custom titles go in.
            menu.clear();
            for (String title : mActionList) {
                menu.add(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        getSelectedData(item.getTitle().toString());
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
            }
        }
        return actionMode;
    }

    private void getSelectedData(String title) {
        // JSONObject.quote turns the title into a quoted, escaped JavaScript string literal, so
        // titles containing quotes or backslashes keep the script valid.
        loadUrl("javascript:window." + JS_NAME + ".callback(" + JSONObject.quote(title)
                + ", window.getSelection().toString());");
    }

    /**
     * Closes the selection menu if it is open.
     */
    public void dismissAction() {
        if (mActionMode != null) {
            // Finishing the mode closes the menu. Clearing the field makes a second call do
            // nothing.
            mActionMode.finish();
            mActionMode = null;
        }
    }

    private class ActionSelectInterface {
        @JavascriptInterface
        public void callback(final String title, final String selectText) {
            // Methods of a JavaScript interface run on a background thread, so the UI work is
            // posted through the view.
            post(new Runnable() {
                @Override
                public void run() {
                    // The menu closes before the listener runs.
                    dismissAction();
                    if (mActionSelectListener != null)
                        mActionSelectListener.onClick(title, selectText);
                }
            });
        }
    }
}
