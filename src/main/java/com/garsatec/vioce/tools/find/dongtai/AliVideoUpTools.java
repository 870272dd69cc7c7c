/*
 * Uploads a local video file with a cover image through the Alibaba Cloud VOD short-video SDK,
 * using temporary credentials cached in signed shared preferences. upVideo starts checkTime. If
 * all six cached values are present and not yet expired, it uploads right away. Otherwise it
 * fetches new credentials over Retrofit, stores them and restarts upVideo. Upload progress goes
 * into a shared field that a Handler shows in the label. Failure paths hide the progress layout
 * and release the upload client through closeProgressBar, while success goes to the registered
 * OnUpFinishListener.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.garsatec.vioce.entity.VideotokenLnfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 阿里云点播上传视频帮助类
 */

public class AliVideoUpTools {
    private File videoFile;

    private RelativeLayout rlProgressBar;
    private TextView tvProgressBar;

    /**
     * Cover image path. When it is null or empty, up() fills it with a thumbnail made from the
     * video file and keeps it for later attempts.
     */
    private String videoImUrl;
    private Context mContext;

    /**
     * Created fresh in each up() call and set back to null by Cleansing, so it is non-null only
     * while an upload session may be active.
     */
    private VODSVideoUploadClientImpl vodsVideoUploadClient;
    /**
     * Receives the cover image URL and the video ID that the SDK returns after a successful
     * upload.
     */
    public interface OnUpFinishListener {
        void onFinish(String pictureUrl, String imVideoPath);
    }

    /**
     * Called only from onUploadSucceed and without a null check, so it must be set before an
     * upload can finish.
     */
    public OnUpFinishListener mOnUpFinishListerer;

    public AliVideoUpTools(Context mContext,File videoFile,String videoImUrl,RelativeLayout rlProgressBar,TextView tvProgressBar) {
        this.mContext = mContext;
        this.videoFile = videoFile;
        this.videoImUrl = videoImUrl;
        this.rlProgressBar = rlProgressBar;
        this.tvProgressBar = tvProgressBar;
    }
    public void upVideo() {
        checkTime();
    }
    private void checkTime() {
        try {
            // Each value has an empty string appended, so the equals checks below never receive a
            // null reference.
            String AccessKeySecret = SharedPreferencesTools.getSignSP(mContext, "AliVideoUp_AccessKeySecret") + "";
            String AccessKeyId = SharedPreferencesTools.getSignSP(mContext, "AliVideoUp_AccessKeyId") + "";
            String Expiration = SharedPreferencesTools.getSignSP(mContext, "AliVideoUp_Expiration") + "";
            String SecurityToken = SharedPreferencesTools.getSignSP(mContext, "AliVideoUp_SecurityToken") + "";
            String Expiration_time = SharedPreferencesTools.getSignSP(mContext, "AliVideoUp_Expiration_time") + "";
            String RequestId = SharedPreferencesTools.getSignSP(mContext, "AliVideoUp_RequestId") + "";
            // All six cached values must be non-empty. If any is missing, a full new set is
            // requested instead of reusing a partial one.
            if (!AccessKeySecret.equals("") && !AccessKeyId.equals("") && !Expiration.equals("") && !SecurityToken.equals("") && !Expiration_time.equals("") && !RequestId.equals("")) {
                // Only Expiration decides freshness; Expiration_time is passed on to the SDK
                // unchanged.
                boolean isAyEx = CompareTime(Expiration);
                if (isAyEx == true)
                    up(AccessKeySecret, AccessKeyId, Expiration_time, SecurityToken, RequestId);
                else
                    sendHttpPara();
            } else {
                sendHttpPara();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true when Expiration, read as seconds, is still in the future: a value of 5 becomes
     * 5000 ms and is compared with the current epoch milliseconds. A non-numeric value hides the
     * progress layout and returns false, which makes checkTime request new credentials.
     */
    private boolean CompareTime(String Expiration) {
        try {
            long Expiration_time2 = Long.parseLong(Expiration);
            Expiration_time2 = Expiration_time2 * 1000;
            long systemTime = new Date().getTime();
            if (systemTime < Expiration_time2) {
                return true;
            } else
                return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        closeProgressBar();
        return false;
    }
    /**
     * Requests temporary upload credentials for the user id stored under sp_userinfo, sending the
     * map through HttpEncrypt. The call is asynchronous, so upVideo resumes later from onResponse.
     * If the API returns no call, nothing happens and the progress layout stays visible.
     */
    private void sendHttpPara() {
        ApiService apiService = Api.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        Call<VideotokenLnfo> call = apiService.uploadvideotoken(HttpEncrypt.sendArgumentString(hashMap, mContext));
        if (call != null) {
            call.enqueue(new Callback<VideotokenLnfo>() {
                @Override
                public void onResponse(Call<VideotokenLnfo> call, Response<VideotokenLnfo> response) {
                    if (response.isSuccessful()) {
                        // Status "1" marks success. All six values are saved before upVideo
                        // re-runs checkTime, which reads them back from preferences rather than
                        // from this response.
                        if (response.body().status.equals("1")) {
                            SharedPreferencesTools.saveSignSP(mContext, "AliVideoUp_AccessKeySecret", response.body().result.Credentials.AccessKeySecret);
                            SharedPreferencesTools.saveSignSP(mContext, "AliVideoUp_AccessKeyId", response.body().result.Credentials.AccessKeyId);
                            SharedPreferencesTools.saveSignSP(mContext, "AliVideoUp_Expiration", response.body().result.Credentials.Expiration);
                            SharedPreferencesTools.saveSignSP(mContext, "AliVideoUp_SecurityToken", response.body().result.Credentials.SecurityToken);
                            SharedPreferencesTools.saveSignSP(mContext, "AliVideoUp_Expiration_time", response.body().result.Credentials.Expiration_time);
                            SharedPreferencesTools.saveSignSP(mContext, "AliVideoUp_RequestId", response.body().result.RequestId);
                            upVideo();
                        } else {
                            closeProgressBar();
                            ToastUtil.show(response.body().text);
                        }
                    } else {
                        closeProgressBar();
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }
                @Override
                public void onFailure(Call<VideotokenLnfo> call, Throwable t) {
                    closeProgressBar();
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });
        }
    }
    /**
     * Latest percentage written by onUploadProgress and read by the handler when it redraws the
     * label.
     */
    private long progress;
    private void up(String AccessKeySecret, String AccessKeyId, String Expiration_time, String SecurityToken, String RequestId) {
        // The SDK session needs an image path, so a missing cover is replaced by a thumbnail from
        // the video. If that also fails, the upload stops before any client is created.
        if (videoImUrl == null || videoImUrl.equals("")) {
            videoImUrl = VideoUtils.getVideoThumbnail(videoFile.getPath());
        }
        if (videoImUrl == null || videoImUrl.equals("")) {
            ToastUtil.show("获取缩略图失败");
            closeProgressBar();
            return;
        }
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(mContext);
        vodsVideoUploadClient.init();
        // At most two retries, with 15,000 ms connect and socket timeouts.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();
        SvideoInfo info = new SvideoInfo();
        info .setTitle(videoFile.getName());
        info .setDesc("传一个视频");
        info .setCateId(1);
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(videoImUrl)
                .setVideoPath(videoFile.getPath())
                .setAccessKeyId(AccessKeyId)
                .setAccessKeySecret(AccessKeySecret)
                .setSecurityToken(SecurityToken)
                .setExpriedTime(Expiration_time)
                .setRequestID(RequestId)
                .setIsTranscode(true) //上传成功后转码
                .setSvideoInfo(info)
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();
        vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                LogUtil.I("上传视频成功" + videoId + "/" + imageUrl);
                // The progress layout is not hidden here; that is left to the listener, which gets
                // the image URL first and the video ID second.
                mOnUpFinishListerer.onFinish(imageUrl, videoId);
            }
            @Override
            public void onUploadFailed(String code, String message) {
                LogUtil.I("上传视频失败" + code + "/" + message);
                closeProgressBar();
                ToastUtil.show(message + "");
            }
            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Integer percentage: 3,000 of 12,000 bytes gives 300,000 / 12,000 = 25.
                progress = (long) (uploadedSize * 100 / totalSize);
                LogUtil.I("onUploadProgress" + progress);
                // The label is not touched here; the empty message makes the handler update it on
                // its own thread.
                handler.sendEmptyMessage(0);
            }
            @Override
            public void onSTSTokenExpried() {
                // An expired token only ends the session; no new credentials are fetched here.
                LogUtil.I("STStoken过期上传失败");
                closeProgressBar();
            }
            @Override
            public void onUploadRetry(String code, String message) {
                LogUtil.I("上传重试的提醒");
            }
            @Override
            public void onUploadRetryResume() {
                LogUtil.I("上传重试成功的回调.告知用户重试成功");
            }
        });
    }
    /**
     * Created without an explicit Looper, so it uses the Looper of the thread that constructs this
     * object, and handleMessage runs there. The message content is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            tvProgressBar.setText("进度：" + String.valueOf(progress) + "%");
        }
    };
    /**
     * Shared exit for failure paths: releases the upload client first, then hides the progress
     * layout.
     */
    public void closeProgressBar() {
        Cleansing();
        rlProgressBar.setVisibility(View.GONE);
    }
    public void Cleansing() {
        // The null check and the final reset make a second call do nothing, since several failure
        // paths can each reach closeProgressBar.
        if (vodsVideoUploadClient != null) {
            vodsVideoUploadClient.pause();
            vodsVideoUploadClient.cancel();
            vodsVideoUploadClient.release();
            vodsVideoUploadClient = null;
        }
    }
    public void setOnUpFinishListener(OnUpFinishListener listerer) {
        mOnUpFinishListerer = listerer;
    }
}
