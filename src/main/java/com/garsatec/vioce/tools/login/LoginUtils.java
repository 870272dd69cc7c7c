/*
 * Fetches the app-version info from the server to read one field of its agreement block and hand
 * it to a listener. Both methods send the same request with an empty parameter map and store the
 * response's authorization header as the app token. They call Complete with the field value when
 * the body code is "2000". In every other case they call Complete with an empty string: after
 * showing the server's message, after a generic toast for an HTTP error, after logging a network
 * failure, or at once when there is no connection.
 */
package com.garsatec.vioce.tools.login;

import android.content.Context;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.AppVersion;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.HideUrlListener;
import com.garsatec.vioce.interfaces.ProtocolUrlListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUtils {

    /*拿到协议*/
    public static void getProtocolUrl(Context context, ProtocolUrlListener listener) {

//发送消息获取到服务器协议地址
        ApiService service = Api.getApiService();
//判断网落状态
        if (Check.isNetworkConnected(context)) {

            // The request has no parameters of its own; the empty map still goes through
            // HttpEncrypt.sendArgumentString before it is sent.
            Call<AppVersion> call = service.getAppVersionInfo(HttpEncrypt.sendArgumentString
                    (new HashMap<String, String>(), context));

            // enqueue runs the request asynchronously, so getProtocolUrl returns before the
            // listener is called.
            call.enqueue(new Callback<AppVersion>() {
                @Override
                public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {


                    // The token is saved before the success check, so it is also replaced on
                    // non-2xx responses; a missing header gives null.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        // A 2xx status alone is not enough: the body's code must also equal the
                        // string "2000". Appending "" turns a null agreement value into the text
                        // "null" rather than an empty string.
                        if (response.body().getCode().equals("2000")) {
                            listener.Complete(response.body().getData().getAgreement().getUser_agreement() + "");
                        } else {
                            ToastUtil.show(response.body().getMsg() + "");
                            listener.Complete("");

                        }
                    } else {
                        // A non-2xx status yields the same empty result as a business error; only
                        // the toast text differs.
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                        listener.Complete("");

                    }

                    call.cancel();
                }

                @Override
                public void onFailure(Call<AppVersion> call, Throwable t) {
                    // A transport failure is only logged, with no toast, and the caller receives
                    // an empty string.
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    listener.Complete("");
                    call.cancel();

                }
            });
        } else {
            // With no connection the listener gets the empty string immediately on the calling
            // thread, before the toast appears.
            listener.Complete("");
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }


    }

    /*拿到协议*/
    public static void getHideUrl(Context context, HideUrlListener listener) {

//发送消息获取到服务器协议地址
        ApiService service = Api.getApiService();
//判断网落状态
        if (Check.isNetworkConnected(context)) {

            // This sends the same request as getProtocolUrl and passes user_secret to its listener.
            Call<AppVersion> call = service.getAppVersionInfo(HttpEncrypt.sendArgumentString
                    (new HashMap<String, String>(), context));

            // Response handling here matches getProtocolUrl step for step; only the field passed
            // on success differs.
            call.enqueue(new Callback<AppVersion>() {
                @Override
                public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {


                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    if (response.isSuccessful()) {
                        if (response.body().getCode().equals("2000")) {
                            // user_secret comes from the same agreement block, and a null value
                            // likewise arrives as "null".
                            listener.Complete(response.body().getData().getAgreement().getUser_secret() + "");
                        } else {
                            ToastUtil.show(response.body().getMsg() + "");
                            listener.Complete("");

                        }
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                        listener.Complete("");

                    }

                    call.cancel();
                }

                @Override
                public void onFailure(Call<AppVersion> call, Throwable t) {
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    listener.Complete("");
                    call.cancel();

                }
            });
        } else {
            // As in getProtocolUrl, the empty result is delivered synchronously when the device is
            // offline.
            listener.Complete("");
            ToastUtil.show("呀，网络出了问题    请检查网络连接");
        }


    }

}
