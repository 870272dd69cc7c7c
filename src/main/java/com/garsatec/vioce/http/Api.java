/*
 * Builds one shared OkHttpClient and, lazily, one Retrofit ApiService on top of it. Every request
 * passes the logging interceptor, then a network interceptor that adds an authorization header
 * carrying the application's current token whenever that token is non-empty. Connect, read and
 * write timeouts are six seconds each. The Retrofit instance is built only on the first
 * getApiService call, through a holder class, and its base URL comes from a system property with a
 * fixed default.
 */
package com.garsatec.vioce.http;

import android.text.TextUtils;

import com.garsatec.vioce.common.manage.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Api {
    /**
     * Created when Api is loaded; network interceptors run once per network request, so the token
     * header is also applied to redirects and retries.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(6, TimeUnit.SECONDS)
            .readTimeout(6, TimeUnit.SECONDS)
            .addInterceptor(new LoggingInterceptor())//设置log拦截器
            .addNetworkInterceptor(chain -> {//设置拦截器
                Request request = chain.request();
                // The token is read on every request, so a token set or cleared later takes effect
                // without rebuilding the client.
                if (TextUtils.isEmpty(MyApplication.getThis().getToken())) {
                    return chain.proceed(request);
                } else {
                    Request token = request.newBuilder()
                            .header("authorization","" + MyApplication.getThis().getToken())
                            .build();
                    return chain.proceed(token);
                }

            })//设置拦截器
            .writeTimeout(6, TimeUnit.SECONDS)
            .build();

    public static ApiService getApiService() {
        // Loading SingletonHolder on this first call builds the service; JVM class initialisation
        // runs that once, even under concurrent first calls.
        return SingletonHolder.apiService;
    }

    private static class SingletonHolder {
        /**
         * Scalars is registered before Gson: Gson takes every type, so a String or primitive body
         * reaches scalars only when it is asked first.
         */
        public static Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("vioce.api.base", "https://api.voice-app.example/")) // 设置网络请求的Url地址,必须以/结尾; runs and tests set vioce.api.base
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client) // 自定义配置
                .build();
        /**
         * Created from the Retrofit above, so it shares its converters, base URL and client.
         */
        public static ApiService apiService = retrofit.create(ApiService.class);
    }
}
