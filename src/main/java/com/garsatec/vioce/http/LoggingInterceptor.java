/*
 * Passes each request to the rest of the chain unaltered and returns its response unaltered; any
 * IOException from proceed reaches the caller.
 */
package com.garsatec.vioce.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        System.nanoTime();

        Response response = chain.proceed(request);

        System.nanoTime();

        return response;
    }
}
