/*
 * Uploads a list of image files in parallel, one multipart POST per file on a pool of at most
 * three threads, and reports progress on the main thread. submitAll queues one task per file. Each
 * task runs upload, which sends its progress, finish or interrupt callbacks through post and then
 * counts itself in the synchronized done. The counters total, succeeded and finished are shared by
 * all pool threads. shutDownNow sets stopped, so every callback still queued is dropped.
 */
package com.garsatec.vioce.tools.find.ThreadsUp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 多线程上传图片：每个文件一个请求，回调在主线程。
 * 上传接口不在原代码中：用 ApiService.uploadPhoto（POST user/uploadPhoto，字段 user_id + 文件 image），
 * 它和发布接口 record/releaseNews 同属 status/text/result 旧接口；应答原样交给 onThreadFinish，
 * 调用方按 publishUpImage {status, text, result.img_url} 解析。
 */
public class UploadUtil {

    private ExecutorService executor;
    private OnUploadListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Volatile because shutDownNow writes it on the caller's thread while posted callbacks read it
     * when they run; once true, post discards every pending and later callback.
     */
    private volatile boolean stopped;
    /**
     * Guarded by done's lock. total is set once in submitAll before any task runs, and finished
     * reaching total marks the end of the batch.
     */
    private int total, succeeded, finished;

    public UploadUtil() {
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.listener = listener;
    }

    public void submitAll(List<File> files) {
        total = files.size();
        // The pool size is the file count, capped at three and floored at one, so 5 files use 3
        // threads and 2 files use 2. An empty list still gets a one-thread pool but queues
        // nothing, so no callback ever fires.
        executor = Executors.newFixedThreadPool(Math.max(1, Math.min(total, 3)));
        for (int i = 0; i < files.size(); i++) {
            final int threadId = i;
            final File file = files.get(i);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    upload(threadId, file);
                }
            });
        }
        // shutdown only refuses new submissions; the queued uploads still run, and the pool
        // threads end after the last one.
        executor.shutdown();
    }

    public void shutDownNow() {
        stopped = true;
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones. Dropped files never
            // reach done, so no batch callback comes, and stopped silences the rest.
            executor.shutdownNow();
        }
    }

    private void upload(final int threadId, File file) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onThreadProgressChange(threadId, 0);
            }
        });
        try {
            Context context = MyApplication.getContext();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", SharedPreferencesTools.getSP(context, "sp_userinfo", "id"));
            RequestBody body = HttpEncrypt.sendArgumentStringAndImg(map, "image", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file), context);
            // The service call object is used only to build the Request (URL, method and body). It
            // is executed through this class's own client, so the timeouts above apply.
            Request request = Api.getApiService().uploadPhoto(body).request();
            String token = MyApplication.getThis().getToken();
            if (token != null && !token.equals("")) {
                // The header is added only when a token exists; with an empty token the request
                // goes out without authorization.
                request = request.newBuilder().header("authorization", token).build();
            }
            Response response = client.newCall(request).execute();
            // A non-2xx status is turned into an exception, so it takes the same interrupted path
            // as a network error.
            if (!response.isSuccessful()) {
                response.close();
                throw new Exception("HTTP " + response.code());
            }
            // The body is read on the pool thread before posting, so the main-thread callback gets
            // a plain string, which is passed on unparsed.
            final String result = response.body().string();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onThreadProgressChange(threadId, 100);
                    listener.onThreadFinish(threadId, result);
                }
            });
            done(true);
        } catch (Exception e) {
            e.printStackTrace();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onThreadInterrupted(threadId);
                }
            });
            done(false);
        }
    }

    //所有文件结束后：全部成功 → onAllSuccess，全部失败 → onAllFailed
    private synchronized void done(boolean ok) {
        finished++;
        if (ok) succeeded++;
        // Example: with 3 files ending ok, fail, ok, the third call sees finished 3 and succeeded
        // 2. That matches neither branch, so no batch callback is posted.
        if (finished < total) return;
        if (succeeded == total) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAllSuccess();
                }
            });
        } else if (succeeded == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAllFailed();
                }
            });
        }
    }

    //停止后不再回调
    private void post(final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && listener != null) {
                    r.run();
                }
            }
        });
    }
}
