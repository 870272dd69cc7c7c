/*
 * Handles the session side of login and logout. After login, the user's profile fields are cached
 * in a shared static map and written to the sp_userinfo preferences. The app then signs in to the
 * messaging module and sets the push alias to the user id. Logout opens the login screen first. It
 * then closes Agora, logs out of messaging, resets push, drops the alias, clears sp_userinfo,
 * closes MQTT, and finally leaves any joined chat room.
 */
package com.garsatec.vioce.tools.login;

import android.content.Context;
import android.content.Intent;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.LoginInfo;
import com.garsatec.vioce.msg.MsgLogin;
import com.garsatec.vioce.msg.tools.PushUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomHttp;
import com.garsatec.vioce.ui.module.login.Activity_Login;

import java.util.HashMap;

//登录工具类

public class LoginTools {

    /**
     * Created on the first addHashMap call and reused afterwards. Each call writes the same 29
     * keys, so a later login overwrites the previous user's values rather than adding to them.
     */
    private static HashMap<String, String> hashMap;

    //退出登录
    public static void exitLogin(Context context){
        MyApplication applicationContext = (MyApplication) context.getApplicationContext();
        // FLAG_ACTIVITY_NEW_TASK lets this start the screen from a context that is not an
        // Activity, such as the application context.
        context.startActivity(new Intent(((Context) context), Activity_Login.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        applicationContext.closeAgora();
        MsgLogin.logOutMsg();
        PushUtil.getInstance().reset();
        applicationContext.getPushTools().deleAlias();
        SharedPreferencesTools.setClearSP(context, "sp_userinfo");

        applicationContext.MQTTclose();
        // Leaving the room comes last, and any exception is only printed, so a failure here cannot
        // undo or block the cleanup already done above.
        try{
            if (applicationContext.roomId!=null){
                ChatRoomHttp.leaveChat(context,applicationContext.roomId,null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //登录成功后的操作
    public static void Login(LoginInfo.DataBean.UserInfoBean data, Context context) {
        //添加信息到本地
        addHashMap(data, context);

        //登录到Msg
        MsgLogin.loginMsg(context);

        //设置推送别名
        ((MyApplication) context.getApplicationContext())
                .getPushTools().setPushAlias(data.getId()+"");


    }

    //添加到本地
    public static void addHashMap(LoginInfo.DataBean.UserInfoBean data, Context context) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }

        // Bean values go in as returned by the getters. The map is String to String, so every
        // field is stored as text.
        hashMap.put("id", data.getId());
        hashMap.put("account",data.getAccount());
        hashMap.put("name",data.getName());
        hashMap.put("nickname",data.getNickname());
        hashMap.put("avatar",data.getAvatar());
        hashMap.put("phone",data.getPhone());
        hashMap.put("user_sig",data.getUser_sig());
        hashMap.put("birthday",data.getBirthday());
        hashMap.put("diamond_money",data.getDiamond_money());
        hashMap.put("wages_money",data.getWages_money());
        hashMap.put("level",data.getLevel());
        hashMap.put("level_icon",data.getLevel_icon());
        hashMap.put("rich_level",data.getRich_level());
        hashMap.put("rich_level_icon",data.getRich_level_icon());
        hashMap.put("remark",data.getRemark());
        hashMap.put("sex",data.getSex());
        hashMap.put("age",data.getAge());
        hashMap.put("city",data.getCity());
        hashMap.put("is_real",data.getIs_real());
        hashMap.put("client_id",data.getClient_id());
        hashMap.put("app_key",data.getApp_key());
        hashMap.put("is_recharge",data.getIs_recharge());
        hashMap.put("is_give",data.getIs_give());
        hashMap.put("school_logo",data.getSchool_logo());
        hashMap.put("chairman_icon",data.getChairman_icon());
        hashMap.put("song_icon",data.getSong_icon());
        hashMap.put("leader_icon",data.getLeader_icon());
        hashMap.put("is_leader",data.getIs_leader());
        //等级大图标
        hashMap.put("level_img",data.getLevel_icon());

        // Saves the whole map into the sp_userinfo store, the same store exitLogin clears with
        // setClearSP.
        SharedPreferencesTools.saveSP(context,"sp_userinfo",hashMap);
    }
}
