/*
 * Receives each file's outcome and the batch's outcome from UploadUtil; the two batch callbacks
 * fire only when every file ends the same way.
 */
package com.garsatec.vioce.tools.find.ThreadsUp;

/**
 * UploadUtil 的回调，全部在主线程；threadId 为文件在 submitAll 列表中的下标
 */
public interface OnUploadListener {
    void onAllSuccess();

    void onAllFailed();

    void onThreadProgressChange(int threadId, int progress);

    void onThreadFinish(int threadId, String result);

    void onThreadInterrupted(int threadId);
}
