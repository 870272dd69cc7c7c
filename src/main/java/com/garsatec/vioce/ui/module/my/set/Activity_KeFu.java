/*
 * Shows the customer-service contact. initData loads the stored image URL into imWX and the stored
 * account text into tvWXH. A quick double tap on the image passes that URL to xiazai. xiazai has
 * Glide fetch the image as a bitmap and, once it is ready, hands it to saveImageToGallery. That
 * method writes a JPEG file, registers it with the system gallery and announces it to the media
 * scanner.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Activity_KeFu extends BaseActivity {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.imWX)
    ImageView imWX;
    @InjectView(R.id.tvWXH)
    TextView tvWXH;
    private String weixin_img;
    /**
     * Time in ms of the last recorded image tap; it is 0 before any tap, so the first tap only
     * records. For example, taps at t and t+1500 save, and a third tap at t+1800 only records
     * again.
     */
    private long exitTime;

    @Override
    protected int initLayout() {
        return R.layout.activity_ke_fu;
    }

    @Override
    protected void initData() {
        tvTitle.setText("联系客服");
        weixin_img = SharedPreferencesTools.getSignSP(mContext, "weixin_img");
        String wxh = SharedPreferencesTools.getSignSP(mContext, "kefu");

        ImageLoadUtils.setPhoto(mContext, weixin_img, imWX);
        tvWXH.setText(wxh);
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            // A save runs when a tap comes within 2000 ms of the recorded tap. exitTime is cleared
            // on a save, so the next tap only records the time again.
            case R.id.imWX:

                // 两秒内连续点击两次才保存图片
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    exitTime = System.currentTimeMillis();
                } else {
                    try {
                        // Adding "" passes the text "null" when no URL was stored. Only an
                        // exception thrown synchronously here reaches the catch, which closes the
                        // screen.
                        xiazai(weixin_img + "");
                        exitTime = 0;
                    } catch (Exception e) {
                        finish();
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
        * 下载图片并保存到相册
        */
    public void xiazai(String url) {
        // The load runs asynchronously, and saveImageToGallery runs only from onResourceReady, so
        // it runs only when the bitmap arrives.
        Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                saveImageToGallery(mContext, resource);

            }
        });
    }

    /**
        * 保存方法
        */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // mkdir creates only this one folder. If the folder is still missing, opening the stream
        // below throws FileNotFoundException and the method returns.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in ms, so saves made in different milliseconds get separate
        // files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A write failure returns early, so neither the gallery insert nor the toast happens.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // The file written above is handed to the system gallery by its path. The success
            // toast below is shown once the file has been written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            // A failed gallery insert is only logged; the scan broadcast and the toast still
            // follow.
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        ToastUtil.show("保存成功");
    }
}
