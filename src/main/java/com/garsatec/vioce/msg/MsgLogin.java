/*
 * Logs the current user into the Tencent IM SDK with the account and user_sig stored under
 * sp_userinfo, and keeps MyApplication.isLoginMsg in step with the result; IntoChatTools checks
 * that flag before opening a chat. After a failure it schedules another loginMsg call 30 seconds
 * later and keeps doing so until a login succeeds. After a success it creates the push and
 * message-event singletons and registers the vendor push services. logOutMsg and getLoginUser
 * simply forward to TIMManager.
 */
package com.garsatec.vioce.msg;

import android.content.Context;
import android.os.Handler;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.msg.presentation.event.MessageEvent;
import com.garsatec.vioce.msg.tools.PushUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.login.LoginTools;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

//腾讯云通信登录
public class MsgLogin {
    //登录
    public static void loginMsg(final Context context) {
        // Concatenating an empty string converts whatever getSP returns into a String before the
        // emptiness check.
        String account = SharedPreferencesTools.getSP(context, "sp_userinfo", "account") + "";
        String user_sig = SharedPreferencesTools.getSP(context, "sp_userinfo", "user_sig") + "";
        // If either value is empty, no IM login is attempted: the code shows a toast and calls
        // LoginTools.exitLogin instead.
        if (account.equals("") || user_sig.equals("")) {
            ToastUtil.show("云通信登录失败-数据丢失,请重新登录");
            LoginTools.exitLogin(context);
        } else {
            //首先登录imsdk
            TIMManager.getInstance().login(
                    account, //用户帐号
                    user_sig, //用户sig
                    new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            //错误码code和错误描述desc，可用于定位请求失败原因
                            //登录失败后30秒重试
                            ((MyApplication) MyApplication.getContext()).isLoginMsg = false;
                            LogUtil.I("code(错误码):" + code + "desc(描述):" + desc);
                            // The retry calls loginMsg again with the same context, so the
                            // credentials are re-read from preferences; 5000 * 6 gives a delay of
                            // 30000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginMsg(context);
                                }
                            }, 5000 * 6);
                        }

                        // The flag is set first so goChat calls are allowed; the getInstance calls
                        // below are made only for their side effects, and their return values are
                        // discarded.
                        @Override
                        public void onSuccess() {
                            ((MyApplication) MyApplication.getContext()).isLoginMsg = true;
                            LogUtil.I("云通信登录成功");

                            //初始化消息事件
                            PushUtil.getInstance();

                            //监听事件到来
                            MessageEvent.getInstance();


                            //小米推送
                            MiPushRegistar.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

                            //华为推送
                            HuaWeiRegister.register(context);


                        }
                    });
        }
    }

    //退出登录
    public static void logOutMsg() {
        //登出方法
        TIMManager.getInstance().logout(new TIMCallBack() {
            // Both logout callbacks are empty, so callers are never told whether logout succeeded.
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }


    //获取当前登录用户
    public static String getLoginUser() {
        // Delegates straight to TIMManager without checking isLoginMsg.
        return TIMManager.getInstance().getLoginUser();
    }
}
