/*
 * Hosts a popup inside an empty, untitled activity, and the type extra picks which popup. The
 * caller type shows the value extra with ignore and go buttons. The loginAbnormalDialog type tells
 * the user the account went offline and offers to log out or log in again. Every button finishes
 * the activity.
 */
package com.garsatec.vioce.ui.module.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.msg.MsgLogin;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.login.LoginTools;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

/**
 * 根据传入的 type 显示对应的弹框
 */
public class Activity_Dialog extends Activity{

    private View view;
    private String type = "";
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = new View(this);
        setContentView(view);
        value = getIntent().getStringExtra("value");
        type = getIntent().getStringExtra("type");

        // Type should be one of these two strings: any other non-null value shows no dialog and
        // leaves the blank activity open.
        if(type.equals("loginAbnormalDialog")){
            setLoginAbnormalDialog();
        }else if(type.equals("caller")){
            setCallerDialog();
        }
    }

    private void setCallerDialog() {
        new MyDialog(this, null,""+value, "忽略", "前往", new MyDialogListener() {
            @Override
            public void onClick(int which) {
                // 0 为左侧按钮
                if (which == 0) {
                    finish();
                } else {
                    // Both events are posted before the main activity is started in a new task and
                    // this one closes.
                    EventBusUtil.sendEvent(new Event<>(1048707));
                    EventBusUtil.sendEvent(new Event<>(1048690));
                    startActivity(new Intent(Activity_Dialog.this, Activity_main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
            }
        }, false);
    }

    public void setLoginAbnormalDialog() {

        // When offline, the dialog is skipped and the activity closes at once, before Agora is
        // closed.
        if (!Check.isNetworkConnected(this)) {
            ToastUtil.show("网络连接异常");
            finish();
            return;
        }

        ((MyApplication)getApplicationContext()).closeAgora();
        // Agora is closed just above, so both buttons act after the session is dropped: the left
        // one logs out and the right one starts login again.
        new MyDialog(this, null,"您的账号已自动下线，请重新登录","取消", "重新登录", new MyDialogListener() {
            @Override
            public void onClick(int which) {
                if (which == 0) {
                    LoginTools.exitLogin(Activity_Dialog.this);
                    finish();
                } else {
                    MsgLogin.loginMsg(Activity_Dialog.this);
                    finish();
                }
            }
        }, false);
    }
}
