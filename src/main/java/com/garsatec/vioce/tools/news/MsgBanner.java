/*
 * Fetches the chat state for one account as soon as it is constructed and hands the parsed result
 * to a registered listener. The constructor stores the chat activity and the account, gets the
 * ApiService from Api and sends the request only for a non-null, non-empty account. The call is
 * asynchronous, and the listener is read only when the reply arrives, so it takes effect if it is
 * set before then.
 */
package com.garsatec.vioce.tools.news;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.module.news.Activity_Chat;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgBanner {
    private Activity_Chat activity;
    private String perfect_number;

    public MsgBanner(Activity_Chat activity, String perfect_number) {
        this.activity = activity;
        this.perfect_number = perfect_number;
        // apiService must be assigned before sendHttp runs, because the request is made through
        // it.
        apiService = Api.getApiService();
        if (perfect_number!=null&&!perfect_number.equals(""))
        sendHttp();
    }

    // 发送网络请求
    private void sendHttp() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("account", perfect_number);

        MultipartBody build = HttpEncrypt.sendArgumentString(hashMap,activity  );

        Call<ChatStateInfo> call = apiService.getChatState(build);
        call.enqueue(new Callback<ChatStateInfo>() {
            @Override
            public void onResponse(Call<ChatStateInfo> call, Response<ChatStateInfo> response) {
                // 保存响应头中的token
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Only the code "2000" counts as success; any other code shows the server's
                    // msg as a toast, and the listener is not called.
                    if (response.body().code.equals("2000")) {
                        // With no listener registered, a successful result is dropped.
                        if (finishListener!=null)
                            finishListener.onFinish(response.body());
                    } else {
                        ToastUtil.show(response.body().msg);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }

                call.cancel();

            }
            @Override
            public void onFailure(Call<ChatStateInfo> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }

    public interface OnFinish {

        void onFinish(ChatStateInfo info);

    }

    /**
     * Public and may be null; set it through setOnFinishListener or directly.
     */
    public OnFinish finishListener;

    public void setOnFinishListener(OnFinish finishListener) {
        this.finishListener = finishListener;
    }


    /**
     * 网络Api实例
     */
    private ApiService apiService;
}
