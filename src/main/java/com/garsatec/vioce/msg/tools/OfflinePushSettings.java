/*
 * Attaches offline push settings to an outgoing message and returns that same message object. It
 * sets a fixed description and Android title. The extension payload is the current user's id,
 * nickname and perfect_number, read from the "sp_userinfo" preferences and serialized to JSON by
 * Gson.
 */
package com.garsatec.vioce.msg.tools;

import com.google.gson.Gson;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.OfflinePushInfo;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;

public class OfflinePushSettings{

    public static TIMMessage setOfflinePush(TIMMessage msg){
        TIMMessageOfflinePushSettings settings=new TIMMessageOfflinePushSettings();
        settings.setDescr("你有一条新的消息请查收");
        // If reading the preferences or serializing fails, the stack trace is printed. The
        // settings are still enabled and attached, just without an extension payload.
        try {
            OfflinePushInfo offlinePushInfo=new OfflinePushInfo();
            String user_id=  SharedPreferencesTools.getSP(MyApplication.getContext(),"sp_userinfo","id");
            String nickname=  SharedPreferencesTools.getSP(MyApplication.getContext(),"sp_userinfo","nickname");
            String perfect_number=  SharedPreferencesTools.getSP(MyApplication.getContext(),"sp_userinfo","perfect_number");
            offlinePushInfo.user_id=user_id;
            offlinePushInfo.nickname=nickname;
            offlinePushInfo.perfect_number=perfect_number;
            Gson gson=new Gson();
            String  s= gson.toJson(offlinePushInfo);
            settings.setExt(s.getBytes());
        }catch (Exception e){e.printStackTrace();}
        settings.setEnabled(true);
        // 离线推送的扩展设置
        TIMMessageOfflinePushSettings .AndroidSettings assets=new TIMMessageOfflinePushSettings.AndroidSettings();

        assets.setTitle("消息通知");
        settings.setAndroidSettings(assets);

        // The iOS settings are attached with their defaults; nothing is set on them.
        TIMMessageOfflinePushSettings .IOSSettings  iosSettings=new TIMMessageOfflinePushSettings.IOSSettings();
        settings.setIosSettings(iosSettings);
        msg.setOfflinePushSettings(settings);//设置离线推送配置

        return   msg;
    }
}
