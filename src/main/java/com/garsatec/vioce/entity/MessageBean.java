/*
 * Represents one chat message: id, type, text and add time with the sending User, a driver from
 * ChatRoomData.Driver_info, a room id, a give_user for join and leave messages, a Gift and a face
 * for expression messages. Which optional parts apply depends on the message, per the notes on
 * give_user and face.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class MessageBean implements Serializable{

    public String id;
    public String type;
    public String text;
    public User user;
    public String version;
    /**
     * Reuses ChatRoomData.Driver_info, so that class must stay Serializable for a MessageBean to
     * serialize.
     */
    public ChatRoomData.Driver_info driver;
    public String add_time;

    public String room_id;
    //这个只对于进出房间的消息
    public User give_user;
    public Gift gift;
    public String time;
    //只对于表情类型
    public chatroomFaceInfo face;



    public static class GuardInfo implements Serializable {
        public String name;
        public String type;
        public String image_url;
    }

    public static class chatroomFaceInfo implements Serializable {
        public String id;
        public String name;
        public String icon;
        public String randomNum;
        public String time;
        /**
         * A boolean that starts false, unlike the string fields around it.
         */
        public boolean isSelect;
    }


    public static class Gift implements Serializable{
        public String gift_type;
        public String name;
        public String gold;
        public String icon;
        public String gift_file;
        public String num;
        /**
         * A string, not a boolean, so compare it as text.
         */
        public String isShow;
    }


    /**
     * Carries both user_id and id and several icon fields for levels and badges; all stay null
     * until set.
     */
    public static class User implements Serializable{

        public String user_id;
        public String nickname;
        public String avatar;
        public String sex;
        public String level_img;
        public String level;
        public String id;

        public String head_pic;
        public String charm_level_icon;
        public String rich_level_icon;
        public String exp_icon;
        public String leader_icon;
        public String is_real;
        public String charm_level;
        public String rich_level;
        public String svip_icon;
        public String song_icon;
        public String crown_name;
        public String level_icon;
        public String account;
    }
}
