/*
 * Fetches app settings from the server, caches them in shared preferences and then starts the MQTT
 * connection. checkAppVersion does nothing when there is no network. Otherwise it wraps an empty
 * argument map through HttpEncrypt, enqueues the call asynchronously, and only when the response
 * is successful with code "2000" writes MQTT settings, contact details, agreement texts and H5
 * links under fixed keys before calling MyApplication.MQTTconnect. Other responses and failures
 * store nothing.
 */
package com.garsatec.vioce.tools.home;

import android.content.Context;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.AppVersion;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppVersionTools {

    public static void checkAppVersion(final Context mContext) {

        // With no connection no request is made, so values cached by earlier runs stay as they
        // are.
        if (!Check.isNetworkConnected(mContext)) return;

        // The request carries no arguments of its own, but the empty map still goes through
        // HttpEncrypt to build the multipart body that is sent.
        Map<String, String> mMap = new HashMap<>();

        MultipartBody body = HttpEncrypt.sendArgumentString(mMap, mContext);

        Call<AppVersion> mCall = Api.getApiService().getAppVersionInfo(body);

        // enqueue runs the request off the calling thread and answers through this callback, so
        // checkAppVersion returns before anything is saved.
        mCall.enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {

                if (response.isSuccessful()) {

                    // Only the code string "2000" leads to any write; a different code, or a
                    // non-success HTTP status, leaves the preferences untouched and skips the MQTT
                    // connect.
                    if (response.body().getCode().equals("2000")) {


                        // Each value is stored under the literal key given here, so code that
                        // reads these settings back must use exactly the same key strings.
                        SharedPreferencesTools.saveSignSP(mContext, "host", response.body().getData().getMqtt().getHost());
                        SharedPreferencesTools.saveSignSP(mContext, "port", response.body().getData().getMqtt().getPort());
                        SharedPreferencesTools.saveSignSP(mContext, "topic", response.body().getData().getMqtt().getTopic());

                        String topic_barrage = response.body().getData().getMqtt().getTopic_barrage();

                        SharedPreferencesTools.saveSignSP(mContext, "topic_barrage", topic_barrage);

                        SharedPreferencesTools.saveSignSP(mContext, "port", response.body().getData().getMqtt().getPort());

                        SharedPreferencesTools.saveSignSP(mContext, "GroupId", response.body().getData().getMqtt().getGroupId());
                        SharedPreferencesTools.saveSignSP(mContext, "AccessKeyId", response.body().getData().getMqtt().getAccessKeyId());
                        SharedPreferencesTools.saveSignSP(mContext, "AccessKeySecret", response.body().getData().getMqtt().getAccessKeySecret());
                        SharedPreferencesTools.saveSignSP(mContext, "instanceId", response.body().getData().getMqtt().getInstanceId());


                        SharedPreferencesTools.saveSignSP(mContext, "email", response.body().getData().getConnect_info().getEmail());
                        SharedPreferencesTools.saveSignSP(mContext, "weixin_img", response.body().getData().getConnect_info().getWeixin_img());
                        SharedPreferencesTools.saveSignSP(mContext, "kefu", response.body().getData().getConnect_info().getKefu());


                        SharedPreferencesTools.saveSignSP(mContext, "user_agreement", response.body().getData().getAgreement().getUser_agreement());
                        SharedPreferencesTools.saveSignSP(mContext, "user_secret", response.body().getData().getAgreement().getUser_secret());


                        SharedPreferencesTools.saveSignSP(mContext, "share_h5", response.body().getData().getShare_h5());
                        SharedPreferencesTools.saveSignSP(mContext, "guild_h5", response.body().getData().getGuid_h5());
                        SharedPreferencesTools.saveSignSP(mContext, "finance_h5", response.body().getData().getFinance_h5());

                        // The connect call comes after every write, so it runs only once the new
                        // settings have been stored.
                        MyApplication.getThis().MQTTconnect();


                    }

                }

                // The call is cancelled after handling, on this path and on the failure path
                // alike.
                call.cancel();
            }

            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {

                // A failure is only logged, with no retry, so the app keeps whatever values it
                // cached before.
                LogUtil.I("网络请求失败信息: " + t.toString());

                call.cancel();

            }
        });
    }


}
