/*
 * Shows a swipeable set of images, one page per URL passed in the intent, starting at a given
 * page. A dot indicator tracks the pager and also drives it. initData builds the page fragments
 * and the adapter, then calls setStyle, which reads the URL list, and then jumps to the start
 * page. Event 1048665 closes the viewer.
 */
package com.garsatec.vioce.ui.module.find;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.ui.adapter.PhotoLookAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class Activity_Photo_Look extends BaseActivity {
    @InjectView(R.id.view_pager)
    ViewPager viewPager;
    @InjectView(R.id.magic_indicator3)
    MagicIndicator magic_indicator3;

    private ArrayList list;
    private List<Fragment> fragments;
    private PhotoLookAdapter adapter;
    /**
     * Start page as a string; it stays "0" when the intent passes an empty position.
     */
    private String position = "0";

    @Override
    protected int initLayout() {
        return R.layout.activity_photo_look;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        if (event.getCode() == 1048665){
            finish();
        }
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        fragments = new ArrayList<>();

        // Replaces the empty list created above with the intent's "url" list.
        list = getIntent().getStringArrayListExtra("url");
        if (!getIntent().getStringExtra("position").equals("")){
            position = getIntent().getStringExtra("position");
        }
        for (int i = 0; i < list.size(); i++) {
            fragments.add(new Fragment_Photo_Look("" + list.get(i)));
        }

        adapter = new PhotoLookAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        setStyle();

        // The page index is parsed from the string, so "2" opens the third image.
        viewPager.setCurrentItem(Integer.parseInt(position));

        // A single image needs no dots, so the indicator is hidden but keeps its space.
        if (list.size() == 1) {
            magic_indicator3.setVisibility(View.INVISIBLE);
        } else {
            magic_indicator3.setVisibility(View.VISIBLE);
        }

    }


    private void setStyle() {
        MagicIndicator mIndicator = (MagicIndicator) findViewById(R.id.magic_indicator3);
        CircleNavigator mCircleNavigator = new CircleNavigator(this);
        // One circle per image, so list must already be filled when this runs.
        mCircleNavigator.setCircleCount(list.size());
        mCircleNavigator.setCircleColor(Color.parseColor("#FF1D9AFF"));
        mCircleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        mIndicator.setNavigator(mCircleNavigator);
        // Binding keeps the highlighted dot in step with pager scrolls, while the click listener
        // above moves the pager when a dot is tapped.
        ViewPagerHelper.bind(mIndicator, viewPager);
    }
}
