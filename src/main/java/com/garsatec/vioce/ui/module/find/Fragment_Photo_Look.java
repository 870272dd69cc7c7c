/*
 * Shows one image, loaded from an address, in a PhotoView. The address comes from the constructor
 * or from the saved arguments. The image is fetched as a bitmap so its shape can be compared with
 * the screen before it is shown. Tapping the view posts an event over the event bus.
 */
package com.garsatec.vioce.ui.module.find;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.find.dongtai.PhotoView;

/**
 * 描述：查看图片的Fragment
 */
@SuppressLint("ValidFragment")
public class Fragment_Photo_Look extends BaseFragment {

    @InjectView(R.id.imageView)
    PhotoView imageView;
    private String url = "";

    /**
     * For the system, when it rebuilds the page; the address comes back from the arguments.
     */
    public Fragment_Photo_Look() {
    }

    /**
     * The image address is also kept in the arguments, so a rebuilt page still has it.
     */
    public Fragment_Photo_Look(String str) {
        this.url = str;
        Bundle args = new Bundle();
        args.putString("url", str);
        setArguments(args);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_photo_look;
    }

    @Override
    protected void initData() {
        // Arguments win over the field, so a page the system rebuilt through the empty constructor
        // still gets its address.
        url = getArguments() == null ? url : getArguments().getString("url");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Kept as doubles so the ratios below divide without integer truncation.
        final double screenHeight = dm.heightPixels;
        final double screenWidth = dm.widthPixels;
        // Glide loads asynchronously; the bitmap arrives in onResourceReady, possibly after this
        // method has returned.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                double imgHeight = resource.getHeight();
                double imgWidth = resource.getWidth();
                // Compares height-to-width ratios. Example: a 1920 by 1080 screen gives about
                // 1.78, and a 3000-high, 1000-wide image gives 3. The image is the taller shape,
                // so CENTER_INSIDE fits it whole on screen. Otherwise the view keeps its existing
                // scale type.
                if (screenHeight / screenWidth < imgHeight / imgWidth) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                imageView.setImageBitmap(resource);
            }
        });
        imageView.enable();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap posts a new Event carrying this fixed code; what happens next depends
                // on the code's receivers.
                EventBusUtil.sendEvent(new Event(1048665));
            }
        });
    }

}
