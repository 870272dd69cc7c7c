package com.garsatec.vioce.tools.common.push;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.common.manage.UmengNotificationService;
import com.garsatec.vioce.entity.pushInfo;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * Umeng push: registration (device token kept in the sign file as "deviceToken", messages handed
 * to UmengNotificationService), the user-id alias, and routing of a clicked push.
 */
public class PushTools {
    private static final String ALIAS_TYPE = "user_id";
    private PushAgent mPushAgent;

    public void initPush(final MyApplication application) {
        mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharedPreferencesTools.saveSignSP(application, "deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.E("push register failed: " + s + " " + s1);
            }
        });
    }

    public void setPushAlias(String userId) {
        mPushAgent.setAlias(userId, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtil.I("push alias set: " + isSuccess + " " + message);
            }
        });
    }

    /**
     * Removes the alias of the logged-in user (call before sp_userinfo is cleared).
     */
    public void deleAlias() {
        String userId = SharedPreferencesTools.getSP(MyApplication.getContext(), "sp_userinfo", "id");
        if (userId.equals(""))
            return;
        mPushAgent.deleteAlias(userId, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtil.I("push alias deleted: " + isSuccess + " " + message);
            }
        });
    }

    /**
     * Opens what a clicked push points at: its room, else its H5 page. Returns true when it points
     * at neither, so the main screen opens on the News tab.
     */
    public static boolean setPush(pushInfo extra, Activity_main activity) {
        if (extra.room_id != null && !extra.room_id.equals("")) {
            ChatRoomTools.startChatRoomActivity(activity, null, extra.room_id);
            return false;
        }
        if (extra.url != null && !extra.url.equals("")) {
            SetEncrypt.setH5Page(activity, extra.url, "0");
            return false;
        }
        return true;
    }
}
