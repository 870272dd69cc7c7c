/*
 * Sends one asynchronous HTTP request and routes its outcome to an ApiCallback. HttpRequestBuilder
 * collects the URL and callback, puts the timeout into range and creates a client; execute turns
 * the request bean's parameter map into a GET query string, enqueues the call and returns the Call
 * so the caller can cancel it. The reply reaches the callback through RequestCallback.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.chinapnr.android.adapay.bean.requestbean.BaseRequestBean;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpRequest {
    /**
     * Package-visible so RequestCallback can reach it; the bean class comes from the callback's
     * own subclass.
     */
    ApiCallback callback;
    private String url;
    private OkHttpClient client;
    private BaseRequestBean requestBean;

    private HttpRequest(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.callback = builder.callback;
        this.client = builder.client;
        this.requestBean = builder.requestBean;
    }

    public Call execute() {
        return request("GET");
    }

    /**
     * Returns null without sending when the callback or URL is missing, so callers must allow a
     * null Call.
     */
    private Call request(String method) {
        if (callback == null) {
            Log.w("adapay_log", "networkCallback can't be null!");
            return null;
        }

        if (TextUtils.isEmpty(url)) {
            Log.w("adapay_log", "url can not be empty!");
            return null;
        }

        // A missing bean becomes an empty BaseRequestBean so buildParamsMap has an object to run
        // on.
        if (requestBean == null) {
            requestBean = new BaseRequestBean();
        }
        Map<String, String> params = requestBean.buildParamsMap();

        Request request;
        // Any method other than GET, including unknown strings, is sent as a form POST.
        switch (method) {
            case "POST":
                request = buildPostRequest(params);
                break;
            case "GET":
                request = buildGetRequest(params);
                break;
            default:
                request = buildPostRequest(params);
        }

        Call call = client.newCall(request);
        // enqueue runs the exchange on OkHttp's dispatcher threads, so RequestCallback runs off
        // the calling thread.
        call.enqueue(new RequestCallback(this));
        return call;
    }

    private Request buildGetRequest(Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?");
        for (Map.Entry<String, String> map : params.entrySet()) {
            String value;
            try {
                // Any exception while encoding, such as for a null value, leaves the value empty
                // instead of stopping the request.
                value = URLEncoder.encode(map.getValue(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                value = "";
            }
            urlBuilder.append(map.getKey() + "=" + value + "&");
        }

        return new Request.Builder().url(urlBuilder.toString())
                .addHeader("charset", "UTF-8")
                .get().build();
    }

    private Request buildPostRequest(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        FormBody form = builder.build();

        return new Request.Builder().url(url)
                .addHeader("charset", "UTF-8")
                .post(form)
                .build();
    }

    public static class HttpRequestBuilder {
        private String url;
        private ApiCallback callback;
        private BaseRequestBean requestBean;
        private int timeoutSeconds;
        private OkHttpClient client;

        public HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder setCallback(ApiCallback callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequest build() {
            // Values outside 1 to 60 fall back to 30; the builder has no timeout setter, so this
            // gives 30 s connect and 15 s read and write.
            if (timeoutSeconds <= 0 || timeoutSeconds > 60) {
                this.timeoutSeconds = 30;
            }

            HttpClientHolder holder = HttpClientHolder.getInstance();
            client = holder.createClient(timeoutSeconds);

            return new HttpRequest(this);
        }
    }
}
