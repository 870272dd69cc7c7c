/*
 * Lazily created singleton that builds a new OkHttpClient on each createClient call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

class HttpClientHolder {
    private static HttpClientHolder instance;

    private HttpClientHolder() {
    }

    static synchronized HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder();
        }

        return instance;
    }


    /**
     * Read and write get half the connect timeout by integer division: 30 gives 15, and 1 gives 0,
     * which OkHttp treats as no timeout.
     */
    OkHttpClient createClient(int seconds) {
        return new OkHttpClient.Builder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds / 2, TimeUnit.SECONDS)
                .writeTimeout(seconds / 2, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }
}
