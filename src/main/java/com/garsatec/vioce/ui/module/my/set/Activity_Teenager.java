/*
 * Shows whether teenager mode is on and routes the switch button to the right password screen.
 * setView reads the mode through Check.isTeenagerMode and sets the icon, texts and visibilities to
 * match. initData calls it once, and receiveEvent calls it again when event 1048851 arrives, which
 * the password-confirm screen sends after opening or closing the mode. While the mode is on,
 * neither the back row nor the back key closes this screen.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

public class Activity_Teenager extends BaseActivity {


    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.imLoge)
    ImageView imLoge;
    @InjectView(R.id.btSwitch)
    Button btSwitch;
    @InjectView(R.id.tvStatus)
    TextView tvStatus;
    @InjectView(R.id.tvCont0)
    TextView tvCont0;
    @InjectView(R.id.tvCont1)
    TextView tvCont1;
    @InjectView(R.id.tvCont2)
    TextView tvCont2;

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // teenager mode changed
            case 1048851:
                setView();
                break;
        }
    }

    @Override
    protected void initData() {
        tvTitle.setText("青少年模式");
        setView();

    }

    /**
     * Both branches set every widget, so calling this again after a change replaces the previous
     * state completely. The back row rlBack is hidden under the same condition in which onKeyDown
     * swallows the back key.
     */
    private void setView() {
        if (Check.isTeenagerMode(mContext)) {
            imLoge.setBackgroundResource(R.drawable.teenager_protect_yes);
            btSwitch.setText("关闭青少年模式");
            tvStatus.setText("青少年模式已开启");
            tvCont0.setVisibility(View.VISIBLE);
            tvCont1.setVisibility(View.GONE);
            tvCont2.setVisibility(View.GONE);
            rlBack.setVisibility(View.GONE);

        } else {
            imLoge.setBackgroundResource(R.drawable.teenager_protect_no);
            btSwitch.setText("开启青少年模式");
            tvStatus.setText("青少年模式未开启");
            tvCont0.setVisibility(View.GONE);
            tvCont1.setVisibility(View.VISIBLE);
            tvCont2.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_teenager;
    }

    /**
     * Click handler that dispatches on the view id; ids other than these two are ignored.
     */
    public void doClick(View iv) {
        switch (iv.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btSwitch:
                // Turning the mode off always goes through password entry with intput_type close.
                if (Check.isTeenagerMode(mContext)) {
                    startActivity(new Intent(mContext, Activity_TeenagerModePasswordEnsure.class).putExtra("intput_type", "close"));

                } else {
                    String teenager_password = SharedPreferencesTools.getSignSP(mContext, "teenager_password");
                    // An empty stored teenager_password sends the user to create one first.
                    // Otherwise the existing password is asked for with intput_type open.
                    if (teenager_password.equals("")) {
                        startActivity(new Intent(mContext, Activity_TeenagerModePassword.class));
                    } else {
                        startActivity(new Intent(mContext, Activity_TeenagerModePasswordEnsure.class).putExtra("intput_type", "open"));
                    }
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down press of back is checked here. With the mode on, it shows a toast and
        // returns true, so the activity stays. With the mode off, it returns false without passing
        // the event to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Check.isTeenagerMode(mContext)) {
                ToastUtil.show("请先关闭青少年模式");
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
