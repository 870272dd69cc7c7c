// Stand-in for the Alibaba Cloud VOD short-video upload SDK written for this project: the upload's HTTP timeouts
// (milliseconds). The stand-in makes a single attempt, so the retry count is not used.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public static class Builder {
        private final VodHttpClientConfig config = new VodHttpClientConfig();

        public Builder setMaxRetryCount(int maxRetryCount) {
            return this;
        }

        public Builder setConnectionTimeout(int millis) {
            config.connectionTimeout = millis;
            return this;
        }

        public Builder setSocketTimeout(int millis) {
            config.socketTimeout = millis;
            return this;
        }

        public VodHttpClientConfig build() {
            return config;
        }
    }
}
