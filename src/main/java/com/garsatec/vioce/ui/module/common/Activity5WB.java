/*
 * Hosts a WebView showing the address in the intent extra "url", with a back control that closes
 * the screen. JavaScript, DOM storage and wide-viewport scaling are enabled; links starting with
 * "http" load in the same view, the toolbar title follows the page title, and the back key walks
 * the page history before leaving. The WebView is destroyed with the activity.
 */
package com.garsatec.vioce.ui.module.common;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;

/**
 * 网页（房间小游戏）：打开 extra "url"，页内链接在本页打开，标题取网页标题，返回键先后退网页。
 */
public class Activity5WB extends BaseActivity {

    private WebView webView;

    @Override
    protected int initLayout() {
        return R.layout.ms_activity_5wb;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        webView = findViewById(R.id.ms_webView5WB);
        final TextView tvTitle = findViewById(R.id.ms_tvTitle5WB);
        findViewById(R.id.ms_rlBack5WB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http" are loaded here and consumed; other schemes return
                // false and are left to the WebView's default handling.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than passing null to loadUrl.
        webView.loadUrl("" + getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
