/*
 * Opens a full-screen image viewer for a sample image URL, and shows a short message instead when
 * the network is down or no URL is given.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.content.Intent;

import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.module.common.Activity_BigImage;

public class ApplySellerTools {
    /**
     * 查看大图(示例图)
     */
    public static void showBigImg(Context context, String urlImg) {
        try {
            // The network is checked first, so an empty URL while offline reports the connection
            // problem rather than the missing image.
            boolean b = Check.isNetworkConnected(context);
            if (b == true) {
                if (urlImg == null || urlImg.equals("")) {
                    ToastUtil.show("服务器没有示例图");
                }else{
                    Intent intent = new Intent(context, Activity_BigImage.class);
                    intent.putExtra("url", urlImg);
                    context.startActivity(intent);
                }
            } else {
                ToastUtil.show("网络连接异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
