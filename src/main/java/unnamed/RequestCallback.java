/*
 * Passes OkHttp's asynchronous result to the request's ApiCallback: a reply with a body goes to
 * handleResponse, and a missing body or I/O failure goes to reportError.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RequestCallback implements Callback {

    final HttpRequest request;

    RequestCallback(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            request.callback.reportError("返回信息为空");
            return;
        }


        request.callback.handleResponse(response);
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // The exception message may be null, which then reaches onError.
        request.callback.reportError(e.getMessage());
    }
}
