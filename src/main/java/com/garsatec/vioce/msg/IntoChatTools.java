/*
 * Opens a one-to-one chat screen. Both goChat overloads first check the isLoginMsg flag that
 * MsgLogin sets, then check for a network connection. Only when both pass do they start
 * Activity_Chat with the peer identify, the C2C conversation type and showType as extras. The
 * four-argument overload also adds an isRoom extra. A failed login or a missing network shows a
 * toast.
 */
package com.garsatec.vioce.msg;

import android.content.Context;
import android.content.Intent;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.module.news.Activity_Chat;
import com.tencent.imsdk.TIMConversationType;

//进入聊天工具类
public class IntoChatTools {
    //跳转单聊
    public static void goChat(Context context,String mIdentify,String showType){
        if(((MyApplication)MyApplication.getContext()).isLoginMsg){
            // A null identify returns without any toast, unlike the other two failure cases.
            if (mIdentify != null) {
                if (Check.isNetworkConnected(context)) {
                    Intent intent = new Intent(context, Activity_Chat.class);
                    intent.putExtra("identify", mIdentify);
                    intent.putExtra("type", TIMConversationType.C2C);
                    intent.putExtra("showType", showType);
                    context.startActivity(intent);
                } else {
                    ToastUtil.show("请检查网络");
                }
            }
        }else {
            ToastUtil.show("登录聊天服务器失败，请重新登录在试试");
        }
    }
  //跳转单聊
public static void goChat(Context context,String mIdentify,String showType,String isRoom){
    // Same checks in the same order as the three-argument overload: login flag, then identify,
    // then network.
    if(((MyApplication)MyApplication.getContext()).isLoginMsg){
        if (mIdentify != null) {
            if (Check.isNetworkConnected(context)) {
                Intent intent = new Intent(context, Activity_Chat.class);
                intent.putExtra("identify", mIdentify);
                intent.putExtra("type", TIMConversationType.C2C);
                intent.putExtra("showType", showType);
                // This extra is the only thing this overload adds beyond the three-argument
                // version.
                intent.putExtra("isRoom", isRoom);
                context.startActivity(intent);
            } else {
                ToastUtil.show("请检查网络");
            }
        }
    }else {
        ToastUtil.show("登录聊天服务器失败，请重新登录在试试");
    }
}
}
