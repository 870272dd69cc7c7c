/*
 * Shows a bottom list popup for a chat contact and runs the chosen action: open the contact's
 * profile, open the report screen (or the login screen when no user id is set), or send an
 * add-to-blacklist request. The constructor builds the ListPopWindow. An item click dismisses it
 * and hands the position to initBlackPop, which dispatches by index. The blacklist path goes
 * through showDialog, which allows the request only with a network connection and an activity that
 * is not finishing; the Retrofit callback then shows the result and hides the same lazily created
 * progress dialog.
 */
package com.garsatec.vioce.tools.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.garsatec.vioce.entity.SubmitOrderInfo;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.bottom_Pop.ListPopWindow;
import com.garsatec.vioce.ui.module.home.Activity_Report;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.login.Activity_Login;
import com.garsatec.vioce.ui.myview.progress.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天个人资料/举报弹窗
 */
public class BlackReportPop {

    /**
     *当前页面的dialog
     */
    private CustomDialog dialog;
    /**
     * 列表弹窗
     */
    private ListPopWindow popWindow;


    /**
     * 打开个人资料/举报弹窗
     */
    public BlackReportPop( String user_id,String seller_id, RelativeLayout rlWithPop,  Activity activity, ApiService apiService) {

        // Order matters: initBlackPop treats position 0 as the profile entry, position 1 as the
        // report entry and position 2 as the blacklist entry.
        ArrayList<String> items = new ArrayList<>();
        items.add(0, "个人资料");
        items.add(1, "举报");
        items.add(2, "拉黑");
       // The item listener dismisses the popup before dispatching, so the list is gone before a
       // new activity starts or the progress dialog appears; the bottom cancel button only
       // dismisses it.
       popWindow = new ListPopWindow(activity, new ListPopWindow.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(View v, int position) {
                popWindow      .dismiss();
                initBlackPop(user_id,seller_id,position,activity,apiService);
            }
        },new ListPopWindow      .OnBottomTextviewClickListener() {
            @Override
            public void onBottomClick() {
                popWindow      .dismiss();

            }
        },rlWithPop,items,"取消","");

    }

    /**
     * Dispatches by list index, and any position other than 0, 1 or 2 does nothing. For example,
     * position 1 with user_id "" opens the login screen instead of the report screen, while
     * position 0 opens the profile whatever user_id holds.
     */
    private void initBlackPop(String user_id,String seller_id,int position,  Activity activity, ApiService apiService){

        if (position==0){
            Intent intent = new Intent(activity, Activity_UserHome.class);
            intent.putExtra("seller_id", seller_id);
            activity.startActivity(intent);
        }else if (position==1){
            if (user_id.equals("")){
                activity.startActivity(new Intent(activity, Activity_Login.class));
            }else {
                activity.startActivity(new Intent(activity, Activity_Report.class)
                        .putExtra("seller_id",seller_id));
            }

        }else if (position==2){
            sendHttpAddBlack(user_id,seller_id,activity,apiService);
        }
    }

    private void sendHttpAddBlack(String user_id,String seller_id, Activity activity, ApiService apiService){
        // The request is built and sent only when showDialog returns true; with no network it
        // shows a toast and returns false, so nothing is sent and no dialog is left to hide.
        if (
                 showDialog(activity)
        ){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", user_id);
            hashMap.put("member_id", seller_id);
            // The contact's seller_id is sent under the key member_id, alongside the current
            // user_id, in the multipart body built by HttpEncrypt.
            MultipartBody build = HttpEncrypt.sendArgumentString(hashMap,   activity );
            apiService.addblack(build).enqueue(new Callback<SubmitOrderInfo>() {
                @Override
                public void onResponse(Call<SubmitOrderInfo> call, Response<SubmitOrderInfo> response) {
                    if (response.isSuccessful()) {
                        // On an HTTP success the server's own text field is shown; a
                        // non-successful HTTP response gets a fixed retry message instead.
                        ToastUtil.show(response.body().text);
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }

                    call.cancel();
                    // Both callbacks end by hiding the dialog, so the progress indicator opened in
                    // showDialog does not stay up after the call completes.
                    hideDialog();
                }

                @Override
                public void onFailure(Call<SubmitOrderInfo> call, Throwable t) {
                    // Transport failures are only logged; the user sees no toast on this path.
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    call.cancel();
                    hideDialog();
                }
            });
        }
    }


    /**
     * 网络请求时显示当前Activity的dialog
     *
     * @param activity 当前Activity
     * @return 是否允许稍后请求数据
     */
    public boolean showDialog(Activity activity) {
        boolean isDo;

        if (Check.isNetworkConnected(activity)) {
            if (!activity.isFinishing()) {
                // Showing is wrapped in try/catch, so a failure to display the dialog is only
                // logged and the method still returns true; the request then goes ahead without a
                // visible dialog.
                try {
                    getDialog(activity).show();
                } catch (Exception e) {
                    LogUtil.E("showDialog: e=" + e);
                }
                isDo = true;
            } else {
                isDo = false;
            }
        } else {
            ToastUtil.show("网络连接异常");
            isDo = false;
        }
        return isDo;
    }



    /**
     * 获取网络请求时显示的dialog
     *
     */
    public CustomDialog getDialog(Activity activity) {
        // The dialog is created once per popup instance and reused, so hideDialog dismisses the
        // same object that showDialog displayed.
        if (dialog == null) {
            dialog = CustomDialog.instance(activity);
        }
        return dialog;
    }

    /**
     * 网络请求时隐藏当前Activity的dialog
     */
    public void hideDialog() {
        // Does nothing when no dialog was ever created, for example when showDialog returned false
        // before getDialog ran.
        if (dialog != null)
            dialog.dismiss();
    }




}
