/*
 * Shows the currently bound phone number in masked form, with a button that opens
 * Activity_VerifyPhone to change it. setView reads the number from the sp_userinfo preferences. It
 * runs once from initData and again whenever event 1048644 arrives through receiveEvent. Event
 * 1048630 closes the screen instead.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

public class Activity_Binding_True extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvPhone)
    TextView tvPhone;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Event codes other than the two listed are ignored.
        switch (event.getCode()) {
            case 1048630:
                finish();
                break;
            case 1048644:
                setView();
                break;
        }
    }

    @Override
    protected int  initLayout() {
        return R.layout.activity_binding_true    ;
    }

    @Override
    protected void initData() {
        tvTitle.setText("更换手机");
        setView();
    }

    public void setView() {
        try {
            String phone = SharedPreferencesTools.getSP(this, "sp_userinfo", "phone");
            // A null, empty or "0" value means no number is shown, and tvPhone keeps whatever text
            // it already had.
            if (phone != null && !phone.equals("") && !phone.equals("0")) {
                StringBuilder sb = new StringBuilder(phone);
                // Keeps the first 3 characters and everything from index 7 on, e.g. "13812345678"
                // becomes "138****5678".
                phone = sb.substring(0, Math.min(3, sb.length())) + "****" + sb.substring(Math.min(7, sb.length()), sb.length());
                tvPhone.setText(phone + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping bt opens Activity_VerifyPhone on top of this screen, while rlBack finishes it.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.bt:
                startActivity(new Intent(mContext, Activity_VerifyPhone.class));
                break;
            case R.id.rlBack:
                finish();
                break;
        }

    }



}
