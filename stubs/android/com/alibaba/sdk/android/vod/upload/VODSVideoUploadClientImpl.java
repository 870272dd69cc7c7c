// Stand-in for the Alibaba Cloud VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload), written for this
// project. Alibaba's VOD/OSS service is not reachable here: the files go to the backend replacement instead.
//
// Contract with the backend replacement, one request per file:
//   POST System.getProperty("vioce.api.base", "https://api.voice-app.example/") + "api/v1/vod_upload"
//   multipart/form-data, part "file" = the file (the video's request also carries "title", "desc", "cate_id"
//   when set; the cover image's request carries "video_id", the video it belongs to); the backend stores the
//   file and answers
//   {"code":"2000","data":{"video_id":"<id>","url":"<URL the file is served at>"}}  (any other code: {"code","msg"}).
// The video is sent first, then the cover image; onUploadSucceed(video's video_id, image's url) or
// onUploadFailed(code, message) follow on the main thread; onUploadProgress is called on the upload thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class VODSVideoUploadClientImpl {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private volatile Call call;

    public VODSVideoUploadClientImpl(Context context) {
    }

    /** Nothing to set up: no upload service client is kept between uploads. */
    public void init() {
    }

    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        canceled = false;
        VodHttpClientConfig cfg = info.getVodHttpClientConfig();
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(cfg.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(cfg.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(cfg.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        new Thread("vod-upload") {
            @Override
            public void run() {
                File video = new File(info.getVideoPath());
                File image = new File(info.getImagePath());
                long total = video.length() + image.length();
                try {
                    for (File f : new File[]{video, image}) {
                        if (!f.isFile()) {
                            throw new UploadException("FileNotExist", "file not found: " + f.getPath());
                        }
                    }
                    final String videoId = post(client, video, info.getSvideoInfo(), 0, total, callback).getString("video_id");
                    final String imageUrl = post(client, image, videoId, video.length(), total, callback).getString("url");
                    report(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadSucceed(videoId, imageUrl);
                        }
                    });
                } catch (final Exception e) {
                    final String code = e instanceof UploadException ? ((UploadException) e).code : "UploadError";
                    report(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadFailed(code, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    /** A single POST cannot be paused: the upload goes on until it ends or is canceled. */
    public void pause() {
    }

    /** Stops the upload; no callback follows. */
    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public void release() {
        cancel();
    }

    private void report(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    r.run();
                }
            }
        });
    }

    /** Answers the reply's "data" object. */
    /** meta: the video's SvideoInfo, or the video id when posting its cover. */
    private JSONObject post(OkHttpClient client, final File file, Object meta, final long offset,
                            final long total, final VODSVideoUploadCallback callback) throws Exception {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source src = Okio.source(file);
                try {
                    long done = 0;
                    for (long n; (n = src.read(sink.buffer(), 64 * 1024)) != -1; ) {
                        sink.emit();
                        done += n;
                        if (!canceled) {
                            callback.onUploadProgress(offset + done, total);
                        }
                    }
                } finally {
                    src.close();
                }
            }
        };
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body);
        if (meta instanceof String) {
            form.addFormDataPart("video_id", (String) meta);
        }
        SvideoInfo info = meta instanceof SvideoInfo ? (SvideoInfo) meta : null;
        if (info != null && info.getTitle() != null) {
            form.addFormDataPart("title", info.getTitle());
        }
        if (info != null && info.getDesc() != null) {
            form.addFormDataPart("desc", info.getDesc());
        }
        if (info != null && info.getCateId() != null) {
            form.addFormDataPart("cate_id", String.valueOf(info.getCateId()));
        }
        String url = System.getProperty("vioce.api.base", "https://api.voice-app.example/") + "api/v1/vod_upload";
        call = client.newCall(new Request.Builder().url(url).post(form.build()).build());
        Response response = call.execute();
        try {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new UploadException(String.valueOf(response.code()), text);
            }
            JSONObject json = new JSONObject(text);
            if (!"2000".equals(json.optString("code"))) {
                throw new UploadException(json.optString("code"), json.optString("msg"));
            }
            return json.getJSONObject("data");
        } finally {
            response.close();
        }
    }

    private static class UploadException extends Exception {
        final String code;

        UploadException(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
