// Stand-in for ShareSDK's OnekeyShare (MobTech) written for this project. No QQ/WeChat client or share service is
// reachable here: show() logs what would be shared (tag "OnekeyShare") and reports completion, on the main thread,
// to the callback set before show(), with the shared fields as the result.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private PlatformActionListener callback;

    /** The stand-in never authorizes through a client app, so there is nothing to disable. */
    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", platform + " " + params);
        final PlatformActionListener l = callback;
        if (l == null) {
            return;
        }
        final Platform p = ShareSDK.getPlatform(platform);
        final HashMap<String, Object> res = new HashMap<>(params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(p, ACTION_SHARE, res);
            }
        });
    }
}
