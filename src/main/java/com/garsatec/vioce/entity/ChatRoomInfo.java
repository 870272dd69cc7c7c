/*
 * Bundles a room's join state and session credentials with a ChatRoomUsersBean.childResult holding
 * seats and member lists, plus box gifts, driver and share info, and view state such as seek,
 * music, floating-window and unread flags.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class ChatRoomInfo implements  Serializable{

    public String is_join;
    public String channel_name;
    public String token;
    public String token_rtm;
    /**
     * Starts as "0", and password starts as an empty string, so neither is null before assignment.
     */
    public String openMaiF = "0";
    /**
     * Borrows ChatRoomUsersBean.childResult, so field changes there show up here.
     */
    public ChatRoomUsersBean.childResult list;
    public List<boxInfo> boxgift;
    public int seek;
    public boolean is_Music = false;
    public driver_Info driver_info;
    public ShareInfo share_info;
    //判断是否是悬浮小框  true 是 false 不是
    public boolean isFloatView;
    public String password = "";
    //是否有新消息
    public boolean isHaveMsg;

    public static class driver_Info implements Serializable{
        public String alias_name;
        public String driver_name;
    }


    public static class boxInfo  implements  Serializable{

        public String image;
        public String url;
        public String is_show;
        public String height;
        public String width;
    }

    public static class ShareInfo  implements  Serializable{
        public String title;
        public String url;
        public String image;
        public String content;
    }
}
