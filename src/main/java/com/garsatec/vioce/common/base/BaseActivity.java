package com.garsatec.vioce.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garsatec.vioce.common.manage.AppManager;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.myview.progress.CustomDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: inflates initLayout(), injects the views, then runs initData().
 * Screens that return true from isRegisterEventBus() get events in receiveEvent on the main thread.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public ApiService apiService;
    public MyApplication application;
    public Gson mGson;
    private CustomDialog progressDialog;

    protected abstract int initLayout();

    protected abstract void initData();

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null)
            receiveEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        ButterKnife.inject(this);
        mContext = this;
        apiService = Api.getApiService();
        application = (MyApplication) getApplication();
        mGson = new Gson();
        AppManager.getAppManager().addActivity(this);
        if (isRegisterEventBus())
            EventBusUtil.register(this);
        initData();
    }

    /**
     * Shows the loading dialog. Returns whether the request may go on: false when offline (with a
     * toast) or when the screen is finishing; true when the dialog shows or is already showing.
     */
    public boolean showProgress() {
        if (!Check.isNetworkConnected(this)) {
            ToastUtil.show("网络连接异常");
            return false;
        }
        if (isFinishing())
            return false;
        if (progressDialog == null)
            progressDialog = CustomDialog.instance(this);
        if (!progressDialog.isShowing())
            progressDialog.show();
        return true;
    }

    public void hideProgress() {
        dismissDialog();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (isRegisterEventBus())
            EventBusUtil.unregister(this);
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
