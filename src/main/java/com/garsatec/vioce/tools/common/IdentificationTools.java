/*
 * Runs a real-name identity check in three network steps. sendSMHttp requires camera and storage
 * permissions, then fetches a verification token. A user already marked real in preferences is
 * sent to Activity_Identification with the returned name and card number; any other user gets a
 * confirm dialog. Confirming starts RPSDK with the token, and a passing audit calls
 * sendHttpFinish. sendHttpFinish reports the biz id and, on success, marks the user real and posts
 * two events. Each response refreshes the stored authorization token before its body is read.
 */
package com.garsatec.vioce.tools.common;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.security.rp.RPSDK;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.SMTokenInfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.permission.DMPermission;
import com.garsatec.vioce.ui.module.my.set.Activity_Identification;
import com.garsatec.vioce.ui.myview.dialog.DialogTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdentificationTools {

    /**
     * Either argument may be null. activity is preferred for the context and for progress display,
     * and with both null nothing happens. For the permission request the context must be a
     * BaseActivity, because it is cast to one.
     */
    public static void sendSMHttp(BaseActivity activity, BaseFragment fragment) {
        Context mContext = null;
        if (activity != null) {
            mContext = activity;
        } else if (fragment != null) {
            mContext = fragment.getContext();
        } else {
            return;
        }
        // If either permission is missing, a permission request starts and the method returns
        // without sending anything. The success callback only logs, so the check must be started
        // again once permissions are granted.
        if (!Check.checkCameraPermission(mContext) || !Check.storagePermission(mContext)) {
            DMPermission.with((BaseActivity) mContext)
                    .setNeedPermissionMsg("喵喵需要相机、外部储存等权限才能正常工作")
                    .setDeniedPermissionMsg("喵喵玩需要到应用管理确保设置了相机、外部储存等权限")
                    .setPermissionAndRequest(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setListener(new DMPermission.OnListener() {
                        @Override
                        public void onFail() {
                            LogUtil.E("头像选择权限获取权限失败");
                        }

                        @Override
                        public void onSuccess() {
                            LogUtil.E("头像选择权限获取权限成功");
                        }
                    });
            return;
        }
        if (activity != null) {
            activity.showProgress();
        } else if (fragment != null) {
            fragment.showProgress();
        }
        Map<String, String> map = new HashMap<>();
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        // This copy lets the anonymous callback capture the context, since mContext is reassigned
        // above and so is not effectively final.
        Context finalMContext = mContext;
        Api.getApiService().ocr_verify_token(multipartBody).enqueue(new Callback<SMTokenInfo>() {
            @Override
            public void onResponse(Call<SMTokenInfo> call, Response<SMTokenInfo> response) {
                // The stored token is replaced from the authorization header before success is
                // checked, so an error response updates it too.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (activity != null) {
                    activity.hideProgress();
                } else if (fragment != null) {
                    fragment.hideProgress();
                }
                // Only an HTTP success whose body code is "2000" goes on. Other codes toast the
                // server's message, and HTTP failures show a generic notice.
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        // An is_real value of "1", which sendHttpFinish saves after a passed
                        // check, opens the result page instead of starting a new check.
                        if (SharedPreferencesTools.getSP(finalMContext, "sp_userinfo", "is_real").equals("1")) {
                            // Concatenating with "" turns a null name or card number into the text
                            // "null" rather than leaving the extra null.
                            finalMContext.startActivity(new Intent(finalMContext, Activity_Identification.class).putExtra("name", "" + response.body().getData().getReal_name()).putExtra("card", "" + response.body().getData().getId_card_number()));
                        } else {
                            showDialog(finalMContext, response.body().getData());
                        }
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<SMTokenInfo> call, Throwable t) {
                // On a transport failure the user sees no message; the failure is only logged and
                // the progress display is hidden.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                if (activity != null) {
                    activity.hideProgress();
                } else if (fragment != null) {
                    fragment.hideProgress();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog built from the rename layout. Only tvYes continues to the
     * check, and tvNo just dismisses. If DialogTools.show returns null, nothing is shown.
     */
    public static void showDialog(Context mContext, SMTokenInfo.DataBean data) {
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        Dialog dialog = DialogTools.show(mContext, viewDialog);
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(false);
        viewDialog.findViewById(R.id.tvNo).setOnClickListener(v -> {
            dialog.dismiss();
        });
        viewDialog.findViewById(R.id.tvYes).setOnClickListener(v -> {
            dialog.dismiss();
            setSMRZ(data, mContext);
        });
    }

    public static void setSMRZ(SMTokenInfo.DataBean data, Context mContext) {
        try {
            // The verify token from the first request starts the check. Only AUDIT_PASS leads to
            // the server call; fail, cancel and any other result each end in a toast.
            RPSDK.start("" + data.getVerifyToken(), mContext, new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT audit, String s) {
                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                        //请求服务端获取认证结果，需要传入本次认证的bizId
                        sendHttpFinish(mContext, data);//认证通过
                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                        ToastUtil.show("认证不通过");
                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                        ToastUtil.show("你已经取消认证");
                    } else {
                        ToastUtil.show("认证失败");
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the SDK is only printed; the user gets no message.
            e.printStackTrace();
        }
    }

    private static void sendHttpFinish(Context mContext, SMTokenInfo.DataBean data) {
        ApiService apiService = Api.getApiService();
        Map<String, String> map = new HashMap<>();
        // The biz id comes from the same token response that supplied the verify token.
        map.put("biz_id", "" + data.getBiz_id());
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.ocr_verify_status(multipartBody).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // The server's message is shown whatever the code. Only "2000" saves is_real
                    // as "1" and posts the two events, which makes the next sendSMHttp open the
                    // result page.
                    ToastUtil.show(response.body().getMsg());
                    if (response.body().getCode().equals("2000")) {
                        SharedPreferencesTools.saveSignUserSP(mContext, "sp_userinfo", "is_real", "1");
                        EventBusUtil.sendEvent(new Event(1048617));
                        EventBusUtil.sendEvent(new Event(1048840));
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }
}
