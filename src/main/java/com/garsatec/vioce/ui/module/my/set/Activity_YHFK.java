/*
 * Feedback screen: the submit button reads the text box and, when it is not empty, sendHttp posts
 * it as the content field to questioncreate. A progress indicator is shown for the request and
 * hidden in both callbacks. A 2000 reply closes the screen, and the server's message or a generic
 * error is shown as a toast.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_YHFK extends BaseActivity {
    @InjectView(R.id.et)
    EditText et;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_yhfk;
    }

    @Override
    protected void initData() {
        tvTitle.setText("问题反馈");
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btSubmit:
                String content = et.getText().toString();
                // Only the exact empty string is rejected; input made of spaces is still sent.
                if (!content.equals("")) {
                    sendHttp(content);
                } else {
                    ToastUtil.show("请先填写反馈内容");
                }
                break;
        }
    }

    public void sendHttp(String content){
        showProgress();
        Map<String, String> maps = new HashMap<>();
        maps.put("content", content);
        MultipartBody parts = HttpEncrypt.sendArgumentString(maps, this);
        apiService.questioncreate(parts).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The response token is saved first, before the status is checked.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // On 2000 the screen finishes; any other code keeps it open for another try,
                    // and the server message is shown either way.
                    if (response.body().getCode().equals("2000")) {
                        finish();
                    }
                    ToastUtil.show(response.body().getMsg());
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                // hideProgress runs on every path through both callbacks, matching the
                // showProgress call made before the request.
                hideProgress();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideProgress();
            }
        });
    }

}
