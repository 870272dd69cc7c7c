package com.garsatec.vioce;

import android.widget.FrameLayout;

import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.msg.MsgLogin;
import com.garsatec.vioce.ui.module.home.Fragment_main;

/**
 * Holds the home tab (Fragment_main) as the main screen does with its tab 0, for the home tests: a
 * BaseActivity (the tab's adapters need one) that signs in to IM and shows the fragment.
 */
public class HomeHost extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.fragment_main_child;
    }

    @Override
    protected void initData() {
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fl_content);
        setContentView(content);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new Fragment_main()).commitNow();
        MsgLogin.loginMsg(this);
    }
}
