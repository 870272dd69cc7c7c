/*
 * Confirms a teenager-mode password in one of three cases, chosen by the intput_type extra.
 * first_open compares against the password typed on the previous screen; open and close compare
 * against the one stored under teenager_password. On a match, first_open and open store
 * teenager_status "2" and the current time as teenager_play_time, close blanks both, and each
 * sends event 1048851 so the status screen redraws. A mismatch only shows an error line and leaves
 * the screen open for another try.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.myview.VerificationCodeInput;

public class Activity_TeenagerModePasswordEnsure extends BaseActivity {


    @InjectView(R.id.tv_set_password)
    TextView tvTitle;
    @InjectView(R.id.tvWJMM)
    TextView tvWJMM;
    @InjectView(R.id.tvCont)
    TextView tvCont;
    @InjectView(R.id.tv_password_error_tip)
    TextView tv_password_error_tip;
    @InjectView(R.id.cs_input_code)
    VerificationCodeInput cs_input_code;
    @InjectView(R.id.bt_ensure)
    Button bt_ensure;

    /**
     * Password typed on the creation screen; set only in the first_open case.
     */
    private String inputpassword;
    private String intput_type;
    /**
     * Stored password read at start for open and close; it stays null in first_open, which never
     * reads it.
     */
    private String teenager_password;


    @Override
    protected void initData() {
        // If the intput_type extra is missing, equals on null throws here. The catch prints the
        // trace, and the confirm button is left with no listener. An unknown value matches no
        // branch, so clicks then do nothing.
        try {
            Intent intent = getIntent();
            intput_type = intent.getStringExtra("intput_type");
            if (intput_type.equals("first_open")) {
                // Prefixing "" turns a missing extra into the text "null" instead of a null
                // reference, so the later equals call cannot throw.
                inputpassword = "" + intent.getStringExtra("password");
                tvTitle.setText("确认密码");
                tvCont.setText("启动青少年模式，需要先设置密码");
            } else if (intput_type.equals("open")) {
                teenager_password = SharedPreferencesTools.getSignSP(mContext, "teenager_password");
                tvTitle.setText("打开青少年模式");
                tvCont.setText("启动青少年模式，需要先输入密码");
            } else if (intput_type.equals("close")) {
                teenager_password = SharedPreferencesTools.getSignSP(mContext, "teenager_password");
                tvTitle.setText("关闭青少年模式");
                tvCont.setText("关闭青少年模式，需要先输入密码");
                // Only the close case shows the forgot-password link, which leads to phone
                // verification and then to creating a new password.
                tvWJMM.setVisibility(View.VISIBLE);
            }
            bt_ensure.setOnClickListener(iv -> {
                if (intput_type.equals("first_open")) {
                    // getTypeText() + "" gives the typed code as a String. For example, a first
                    // entry of 1234 and a second of 1243 fall through to setErrorCode.
                    if (inputpassword.equals(cs_input_code.getTypeText() + "")) {
                        SharedPreferencesTools.saveSignSP(mContext, "teenager_password", cs_input_code.getTypeText() + "");
                        SharedPreferencesTools.saveSignSP(mContext, "teenager_status", "2");
                        SharedPreferencesTools.saveSignSP(mContext, "teenager_play_time", System.currentTimeMillis() + "");

                        ToastUtil.show("设置成功");
                        // 1048851 redraws the status screen, and 1048852 closes the creation
                        // screen still lying under this one, so finishing here returns straight to
                        // the status screen.
                        EventBusUtil.sendEvent(new Event(1048851));
                        EventBusUtil.sendEvent(new Event(1048852));
                        finish();
                    } else {
                        setErrorCode("两次输入密码不一致");
                    }
                } else if (intput_type.equals("open")) {
                    if (teenager_password.equals(cs_input_code.getTypeText() + "")) {
                        SharedPreferencesTools.saveSignSP(mContext, "teenager_status", "2");
                        SharedPreferencesTools.saveSignSP(mContext, "teenager_play_time", System.currentTimeMillis() + "");

                        EventBusUtil.sendEvent(new Event(1048851));
                        finish();
                    } else {
                        setErrorCode("密码错误");
                    }
                } else if (intput_type.equals("close")) {
                    if (teenager_password.equals(cs_input_code.getTypeText() + "")) {
                        // Closing clears the status and play time but keeps teenager_password, so
                        // the next open asks for this same password instead of creating one.
                        SharedPreferencesTools.saveSignSP(mContext, "teenager_status", "");
                        SharedPreferencesTools.saveSignSP(mContext, "teenager_play_time", "");

                        EventBusUtil.sendEvent(new Event(1048851));
                        finish();
                    } else {
                        setErrorCode("密码错误");
                    }
                }
            });
            // The confirm screen finishes as the verification screen opens, so backing out of
            // verification does not return to this check.
            tvWJMM.setOnClickListener(iv -> {
                startActivity(new Intent(mContext, Activity_Teenager_Setpassword.class));
                finish();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Once shown, the error line stays visible; a later mismatch only replaces its text.
     */
    public void setErrorCode(String content) {
        tv_password_error_tip.setVisibility(View.VISIBLE);
        tv_password_error_tip.setText(content);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_teenager_mode_password_ensure;
    }


    public void doClick(View iv) {
        switch (iv.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

}
