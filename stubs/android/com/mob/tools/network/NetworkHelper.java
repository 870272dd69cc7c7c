// Stand-in for MobTools (MobTech) written for this project: a plain HTTP POST of a URL-encoded form with the given
// headers and timeouts, answering the response body. (Nothing in this project constructs MobLink, the only caller.)
package com.mob.tools.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class NetworkHelper {

    public static class NetworkTimeOut {
        public int readTimout;
        public int connectionTimeout;
    }

    /** Sending a file is not supported by this stand-in (no caller passes one). */
    public String httpPost(String url, ArrayList<KVPair<String>> values, KVPair<String> file,
                           ArrayList<KVPair<String>> headers, NetworkTimeOut timeout) throws Throwable {
        if (file != null) {
            throw new UnsupportedOperationException("file upload");
        }
        StringBuilder form = new StringBuilder();
        if (values != null) {
            for (KVPair<String> kv : values) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(kv.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(kv.value == null ? "" : kv.value, "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (timeout != null) {
                conn.setConnectTimeout(timeout.connectionTimeout);
                conn.setReadTimeout(timeout.readTimout);
            }
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (KVPair<String> kv : headers) {
                    conn.setRequestProperty(kv.name, kv.value);
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
