/*
 * Fetches one earnings amount and shows it with a matching label. The "type" argument picks
 * today's or this week's request. initData reads the argument and calls sendHttp. Event 1048644
 * resets page and calls sendHttp again. isSendHttp is shared between sendHttp and its callback and
 * allows only one request in flight. The callback stores the authorization header as the app
 * token, then either fills the two TextViews or shows a toast.
 */
package com.garsatec.vioce.ui.module.my.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.AccounSY;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Accoun_ShouYi0 extends BaseFragment {
    /**
     * Holds the "type" argument. sendHttp compares it with two fixed strings to choose both the
     * request type and the label text.
     */
    private String httpType;
    @InjectView(R.id.tv)
    TextView tv;
    @InjectView(R.id.tv_ZS_CZ_Num)
    TextView tv_ZS_CZ_Num;
    /**
     * Sent as the "page" parameter. This class only ever sets it to 1, at start and on event
     * 1048644.
     */
    private int page = 1;
    /**
     * True while a request is running. sendHttp returns early while it is set, and both onResponse
     * and onFailure clear it.
     */
    boolean isSendHttp =false;
    /**
     * Stores type in the arguments Bundle under "type", where initData reads it back. Arguments
     * set this way survive the fragment being recreated.
     */
    public static Fragment_Accoun_ShouYi0 newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        Fragment_Accoun_ShouYi0 fragment = new Fragment_Accoun_ShouYi0();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Event 1048644 reloads from page 1. It is dropped with a log line if a request is
            // still running.
            case 1048644:
                page=1;
                sendHttp(0);
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_accoun0;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if(arguments != null) {
            httpType = arguments.getString("type");
        }
        sendHttp(0);
    }
    public void sendHttp(int pos){
        if(isSendHttp){
            LogUtil.E("正在请求网络");
            return;
        }
        isSendHttp=true;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        MultipartBody parts = null;
        Call<AccounSY> sy=null;
        // Today's type sends "1" and this week's sends "2". Both put page and type through
        // HttpEncrypt into a multipart body for apiService.info.
        if (httpType.equals("收益_今日收益")){
            params.put("type","1");
            parts = HttpEncrypt.sendArgumentString(params, mContext);
            sy = apiService.info(parts);
        }else if (httpType.equals("收益_本周收益")){
            params.put("type","2");
            parts = HttpEncrypt.sendArgumentString(params, mContext);
            sy = apiService.info(parts);
        }
        if(sy == null ){
            return;
        }
        // enqueue runs the call asynchronously. On Android, Retrofit delivers these callbacks on
        // the main thread, so the views can be set directly.
        sy.enqueue(new Callback<AccounSY>() {
            @Override
            public void onResponse(Call<AccounSY> call, Response<AccounSY> response) {
                // Each response, successful or not, passes the authorization header value to
                // setToken.
                String token = response.headers().get("authorization");
                MyApplication.getThis().setToken(token);
                // Cleared before the body is read, so the next sendHttp call is allowed whatever
                // the response holds.
                isSendHttp=false;
                if (response.isSuccessful()) {
                    // Business code "2000" means success. Any other code shows the server's msg as
                    // a toast.
                    if (response.body().code.equals("2000")) {
                        try {
                            if (httpType.equals("收益_今日收益")){
                                tv_ZS_CZ_Num.setText("今日收益:");
                            }else if (httpType.equals("收益_本周收益")) {
                                tv_ZS_CZ_Num.setText("本周收益:");
                            }
                            // Appends the currency suffix to data.money. For example, a money of
                            // 12.5 displays "12.5元".
                            tv.setText(response.body().data.money+"元");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(response.body().msg);
                    }
                } else {
                    // A non-2xx HTTP status shows a generic toast and leaves the views unchanged.
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }
            @Override
            public void onFailure(Call<AccounSY> call, Throwable t) {
                // Network or conversion failure only clears the flag. No message is shown.
                isSendHttp = false;
                call.cancel();
            }
        });
    }
}
