// Stand-in for the Alibaba Cloud VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload), written for this
// project: the upload's result callbacks (see VODSVideoUploadClientImpl).
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
