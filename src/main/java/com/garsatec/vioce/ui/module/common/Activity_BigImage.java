/*
 * Shows one image on its own screen: initLayout supplies the layout, and initData loads the
 * picture whose address came in the intent's url extra into the injected PhotoView through Glide,
 * then calls its enable method.
 */
package com.garsatec.vioce.ui.module.common;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.find.dongtai.PhotoView;

/**
 * 显示大图界面
 */
public class Activity_BigImage extends BaseActivity  {

    @InjectView(R.id.image)
    PhotoView image;

    @Override
    protected int initLayout() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).into(image);

        image.enable();
    }


}
