/*
 * Handles the first step of creating a teenager-mode password. The user types a code, and
 * completion opens the confirm screen in first_open mode carrying that code. This screen stays
 * under the confirm screen until event 1048852, sent after the confirmation succeeds, finishes it.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.ui.myview.VerificationCodeInput;

public class Activity_TeenagerModePassword extends BaseActivity {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.cs_input_code)
    VerificationCodeInput verificationCodeInput;

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // password setup finished
            case 1048852:
                finish();
                break;
        }
    }


    @Override
    protected void initData() {
        // The completion value is turned into a String with + "" and sent as the password extra.
        // The confirm screen compares the second entry against this value, so each completion
        // opens a fresh confirm screen holding that code.
        verificationCodeInput.setOnCompleteListener(yes -> startActivity(new Intent(Activity_TeenagerModePassword.this, Activity_TeenagerModePasswordEnsure.class).putExtra("intput_type", "first_open").putExtra("password", yes + "")));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_teenager_mode_password;
    }

    public void doClick(View iv) {
        switch (iv.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

}
