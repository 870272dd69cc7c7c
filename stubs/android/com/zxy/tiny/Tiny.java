// Stand-in for Tiny (com.zxy.tiny), written for this project: decodes each image file scaled down
// so its longer side is at most MAX_SIDE, writes it as JPEG into the app's cache dir on a worker
// thread, and reports the new paths on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every FileSource and BatchSource queues its work on the one daemon "tiny" thread, so
 * compressions run one at a time and each result is posted back to the main thread. A batch goes
 * on past a file that fails and leaves null in that slot. It reports success only when no file
 * failed, and it passes on the last error it met. compressFile throws until init has been called,
 * and that failure reaches the callback as isSuccess false.
 */
public class Tiny {
    private static final int MAX_SIDE = 1280;
    private static final Tiny INSTANCE = new Tiny();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tiny");
        t.setDaemon(true);
        return t;
    });
    private Application mApplication;

    public static class FileCompressOptions {
        /** JPEG quality, 0..100. */
        public int quality = 76;
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public FileSource source(String file) {
        return new FileSource(file);
    }

    public BatchSource source(String[] files) {
        return new BatchSource(files);
    }

    public class FileSource {
        private final String mFile;
        private FileCompressOptions mOptions = new FileCompressOptions();

        FileSource(String file) {
            mFile = file;
        }

        public FileSource asFile() {
            return this;
        }

        public FileSource withOptions(FileCompressOptions options) {
            mOptions = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            final FileCompressOptions options = mOptions;
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String out = null;
                    Throwable error = null;
                    try {
                        out = compressFile(mFile, options);
                    } catch (Throwable t) {
                        error = t;
                    }
                    final String outfile = out;
                    final Throwable t = error;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(t == null, outfile, t);
                        }
                    });
                }
            });
        }
    }

    public class BatchSource {
        private final String[] mFiles;
        private FileCompressOptions mOptions = new FileCompressOptions();

        BatchSource(String[] files) {
            mFiles = files;
        }

        public BatchSource batchAsFile() {
            return this;
        }

        public BatchSource withOptions(FileCompressOptions options) {
            mOptions = options;
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            final FileCompressOptions options = mOptions;
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final String[] outfiles = new String[mFiles.length];
                    Throwable error = null;
                    for (int i = 0; i < mFiles.length; i++) {
                        try {
                            outfiles[i] = compressFile(mFiles[i], options);
                        } catch (Throwable t) {
                            error = t;
                        }
                    }
                    final Throwable t = error;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(t == null, outfiles, t);
                        }
                    });
                }
            });
        }
    }

    /** decodeStream on our own stream: decodeFile's fd handling fails on a JVM host without --add-opens. */
    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private String compressFile(String path, FileCompressOptions options) throws IOException {
        if (mApplication == null) {
            throw new IllegalStateException("Tiny.getInstance().init(Application) was not called");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = decode(path, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(mApplication.getCacheDir(), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, UUID.randomUUID().toString() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, os)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out.getPath();
    }
}
