package com.garsatec.vioce.ui.module.my.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.IdentificationTools;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.login.LoginTools;
import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

public class Activity_MySet extends BaseActivity {

    @InjectView(R.id.SMname)
    TextView SMname;
    @InjectView(R.id.SMStatus)
    TextView SMStatus;
    @InjectView(R.id.bt_setting_exit)
    Button bt_setting_exit;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlCertification)
    RelativeLayout rlCertification;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_set;
    }

    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");
        setSm();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Only code 1048840 is handled; every other event code is ignored.
            case 1048840:
                setSm();
                break;
        }
    }

    /**
     * Reads is_real from the sp_userinfo preferences: the value "1" shows 已认证 (certified), and any
     * other value shows 未认证 (not certified). In both cases SMname is hidden and SMStatus is shown.
     */
    public void setSm() {
        if (SharedPreferencesTools.getSP(mContext, "sp_userinfo", "is_real").equals("1")) {
            SMname.setVisibility(View.GONE);
            SMStatus.setVisibility(View.VISIBLE);
            SMStatus.setText("已认证");
        } else {
            SMname.setVisibility(View.GONE);
            SMStatus.setVisibility(View.VISIBLE);
            SMStatus.setText("未认证");
        }
    }


    /**
     * Ids not listed are ignored. Six of the nine handled ids start another screen with mContext;
     * the rest close, certify or log out.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlZX:
                Intent mIntent = new Intent(mContext, Activity_H5_Click.class);
                // The page address reaches Activity_H5_Click as the Url extra.
                mIntent.putExtra("Url", "http://feedback.example/form");
                startActivity(mIntent);
                break;
            case R.id.rlHMD:
                startActivity(new Intent(mContext, Activity_BlackList.class));
                break;
            case R.id.rlQSN:
                startActivity(new Intent(mContext, Activity_Teenager.class));
                break;
            case R.id.ll_setting_binding:
                //账号绑定
                startActivity(new Intent(mContext, Activity_AccountBinding.class));
                break;
            case R.id.rlGYWM:
                startActivity(new Intent(mContext, Activity_AboutUs.class));
                break;
            case R.id.rlFK:
                startActivity(new Intent(mContext, Activity_YHFK.class));
                break;

            case R.id.rlBack:
                finish();
                break;
            case R.id.rlCertification:
                // Certification is handed to IdentificationTools with this activity and a null
                // second argument.
                IdentificationTools.sendSMHttp(this, null);
                break;
            case R.id.bt_setting_exit:
                new MyDialog(mContext, null, "你确定要退出登录吗？", "取消", "确定", new MyDialogListener() {
                    @Override
                    public void onClick(int position) {
                        // Only position 1, the 确定 (confirm) button, logs out and then closes this
                        // screen; any other position leaves everything as it was.
                        if (position == 1) {
                            LoginTools.exitLogin(mContext);
                            finish();
                        }
                    }
                });
                break;
        }
    }
}
