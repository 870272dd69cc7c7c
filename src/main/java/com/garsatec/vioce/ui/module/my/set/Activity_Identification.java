/*
 * Shows a real-name verification record passed in by the caller. initData reveals the back
 * control, sets the title and copies the name and card intent extras into two labels. A tap on the
 * back control closes the screen.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;

/**
    * 认证界面
    */
public class Activity_Identification extends BaseActivity {

    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.tvCard)
    TextView tvCard;

    @Override
    protected int initLayout() {
        return R.layout.activity_identification;
    }

    @Override
    protected void initData() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("实名认证");

        // Prefixing with "" turns a missing extra into the text "null" instead of a null value.
        String name = "" + getIntent().getStringExtra("name");
        String card = "" + getIntent().getStringExtra("card");

        tvName.setText(name);
        tvCard.setText(card);
    }

    public void doClick(View view) {
        if(view.getId() == R.id.rlBack){
            finish();
        }
    }
}
