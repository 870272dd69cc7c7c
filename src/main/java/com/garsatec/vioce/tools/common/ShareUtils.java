/*
 * Wraps the OnekeyShare share dialog and a URL-decoding helper behind one shared instance. The
 * share methods copy only the non-empty arguments into the dialog, attach a callback that logs the
 * outcome, and show it. The seven-argument overload also sends a user-info request after a
 * successful share when type is "-1".
 */
package com.garsatec.vioce.tools.common;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garsatec.vioce.entity.LoginInfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareUtils {

    /**
     * Created lazily by getInstance. No other state is held, so the dialog calls do not depend on
     * each other.
     */
    private static ShareUtils instance;

    public static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /**
     * Every string argument must be non-null, because each one is compared with equals(""). An
     * empty string leaves that field unset in the dialog. A non-empty platform targets that
     * platform directly.
     */
    public void shareUtils(final Context context, String platform, String imageUrl,
                           final String title, final String text, final String titleUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        if (!platform.equals("")) {
            oks.setPlatform(platform);
        }

        if (!imageUrl.equals("")) {
            oks.setImageUrl(imageUrl);
        }
        if (!title.equals("")) {
            oks.setTitle(title);
        }
        if (!titleUrl.equals("")) {
            // The same titleUrl serves as both the title link and the shared URL.
            oks.setTitleUrl(titleUrl);
            oks.setUrl(titleUrl);
        }
        if (!text.equals("")) {
            oks.setText(text);
        }

        //回调信息
        oks.setCallback(new PlatformActionListener() {
            //成功回调的方法
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
                // The result is discarded, so this line has no effect on the share.
                platform.isClientValid();     //判断当前平台的客户端是否安装
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败显示错误的stacktrace
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //分享取消的回调
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * This is the same as the six-argument version, except that success can also trigger sendHttp.
     */
    public void shareUtils(final Context context, String platform, String imageUrl,
                           final String title, final String text, final String titleUrl, final String type) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        if (!platform.equals("")) {
            oks.setPlatform(platform);
        }

        if (!imageUrl.equals("")) {
            oks.setImageUrl(imageUrl);
        }
        if (!title.equals("")) {
            oks.setTitle(title);
        }
        if (!titleUrl.equals("")) {
            oks.setTitleUrl(titleUrl);
            oks.setUrl(titleUrl);
        }
        if (!text.equals("")) {
            oks.setText(text);
        }

        //回调信息
        oks.setCallback(new PlatformActionListener() {
            //成功回调的方法
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
                platform.isClientValid();     //判断当前平台的客户端是否安装
                // The type is checked only in onComplete, so a failed or cancelled share never
                // sends the request.
                if (type.equals("-1")) {
                    sendHttp(context);
                }
            }


            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //分享失败显示错误的stacktrace
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //分享取消的回调
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Sends an empty parameter map, prepared by HttpEncrypt.sendArgumentString, to getUserInfo.
     * Both callbacks only cancel the call, so the reply body is never read.
     */
    private void sendHttp(final Context context) {
        Map data_m = new HashMap();
        MultipartBody body = HttpEncrypt.sendArgumentString(data_m, context);
        Call<LoginInfo> call = Api.getApiService().getUserInfo(body);
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                call.cancel();
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                call.cancel();
            }
        });
    }

    // 以UTF-8解码URL编码的字符串
    public String UTFcode(String s) {
        // Stays "" if UTF-8 is reported unsupported. A malformed escape such as "%G1" throws
        // IllegalArgumentException, because only UnsupportedEncodingException is caught.
        String re = "";
        try {
            URLEncoder.encode(s, "GBK");
            // Percent-escapes are read as UTF-8 bytes and '+' becomes a space. For example,
            // "a%E4%BD%A0+b" becomes "a你 b".
            re = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return re;
    }
}
