/*
 * Hosts a fans list: initData adds a new Fragment_fans into the R.id.fl container of the
 * activity_fans2 layout, and a click on rlBack closes the activity.
 */
package com.garsatec.vioce.ui.module.my;

import android.view.View;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.ui.module.news.Fragment_fans;

public class Activity_fans extends  BaseActivity{
    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl,new Fragment_fans()).commit();
    }

    public void doClick(View view){
        switch (view.getId()){
            case R.id.rlBack:
                finish();
                break;
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_fans2;
    }

}
