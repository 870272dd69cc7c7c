/*
 * Grabs a frame from a video file with MediaMetadataRetriever and saves it as a JPEG in the app's
 * cache, returning the path, or "" on any failure.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.garsatec.vioce.common.manage.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 视频工具
 */
public class VideoUtils {

    /**
     * 取视频第一帧存成 jpg（应用缓存目录），返回图片路径；失败返回 ""
     */
    public static String getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time argument the retriever chooses the frame itself; null means no frame
            // could be decoded.
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                return "";
            }
            // Prefers the external cache and falls back to the internal cache when external
            // storage is unavailable. The millisecond timestamp keeps names apart unless two calls
            // land in the same millisecond.
            File file = new File(MyApplication.getContext().getExternalCacheDir() != null
                    ? MyApplication.getContext().getExternalCacheDir() : MyApplication.getContext().getCacheDir(),
                    "video_thumb_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                // Runs on every exit, including the early "" return, so the retriever is released
                // each time.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
