/*
 * Shows an about screen. The layout comes from initLayout. initData then fills the title, the app
 * version name and an email read from the stored sign preferences. A click on the back row closes
 * the screen.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.GetPar;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

public class Activity_AboutUs extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView     tvTitle;
    @InjectView(R.id.tvVersion)
    TextView     tvVersion;
    @InjectView(R.id.tvEmal)
    TextView     tvEmal;

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        tvTitle.setText("关于我们");
        String versionName = GetPar.getLocalVersionName(mContext);
        String email = SharedPreferencesTools.getSignSP(mContext, "email");
        tvEmal.setText(email);
        tvVersion.setText("版本号：" + versionName);
    }


    /**
     * Only a click from the view with id rlBack ends the activity; clicks with any other id are
     * ignored.
     */
    public void doClick(View view) {
        if (view.getId() == R.id.rlBack) {
            finish();
        }
    }
}
