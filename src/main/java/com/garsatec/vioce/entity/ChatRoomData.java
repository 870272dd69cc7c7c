/*
 * Models a chat room reply: code, msg and paging Meta wrap a Data block whose nested types give
 * session credentials, share and lucky-draw entries, driver info and an mq_info payload holding
 * the room, its seated users and rank list. Beside the reply fields sit seek, is_Music, openMaiF,
 * isFloatView, password and isHaveMsg, which per their notes hold view state such as mic mode,
 * floating-window mode and unread messages. Every class is Serializable with only public fields,
 * so a whole instance can go through Java serialization as long as each nested object, including
 * the borrowed ChatRoomUsersBean.SpecialInfo, is Serializable too.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class ChatRoomData implements Serializable{

    public String code;
    public String msg;
    public ChatRoomData.Meta meta;
    public Data data;
    /**
     * Plain int, so it reads 0 until set; is_Music likewise starts false through its initializer.
     */
    public int seek;

    public boolean is_Music = false;
    //    全麦和自由麦
    public String openMaiF;
    //判断是否是悬浮小框  true 是 false 不是
    public boolean isFloatView;
    public String password;
    //是否有新消息
    public boolean isHaveMsg;


    public static class Data implements Serializable {

        public String topic;
        public String is_join;
        public String game_url;
        public String game_icon;
        public String is_get_red;
        public String show_manage;
        public String is_collect;
        public Driver_info driver_info;
        public Sw_info sw_info;
        public List<Luck_draw> luck_draw;
        public Share_info share_info;
        /**
         * The room, seats and member lists are under mq_info.data, not directly on Data, so
         * readers go through Mq_info first.
         */
        public Mq_info mq_info;

    }

    public static class Mq_info implements Serializable {
        public String type;
        public DataInfo data;
    }

    /**
     * out_list, speak_stop_list and admin_list hold plain strings, while user_list and rank_list
     * hold full objects.
     */
    public static class DataInfo implements Serializable {


        public List<String> out_list;
        public List<String> speak_stop_list;
        public List<String> admin_list;
        public List<User_list> user_list;
        public List<User> rank_list;

        public Room_info room_info;
    }

    /**
     * Flags such as is_dragon, is_billiard and free_mic are strings, so compare them as text or
     * parse them before use.
     */
    public static class Room_info implements Serializable {
        public String room_number;
        public String room_name;
        public String notice;
        public String note;
        public String room_id;
        public String is_dragon;
        public String icon;
        public String is_billiard;      //是否有台球
        public String back_image;
        public String permission;
        public String member_count;
        public String free_mic;
        public Category category;
        /**
         * The owner reuses the same User type as seat occupants and rank entries.
         */
        public User owner;

    }

    public static class Category implements Serializable {
        public String id;
        public String name;
        public String icon;
        public String type;
    }

    public static class Share_info implements Serializable {
        public String id;
        public String title;
        public String content;
        public String image;
        public String url;
        public String status;
    }

    public static class Luck_draw implements Serializable {
        public String ad_id;
        public String ad_link;
        public String ad_img;
        public String ad_name;
        public String width;
        public String height;
        public String id;
    }

    /**
     * Keeps token, token_rtm, app_id and channel_name together; ChatPMsgInfo.Result uses the names
     * token_rtm and channel_name for the same pair.
     */
    public static class Sw_info implements Serializable {
        public String token;
        public String token_rtm;
        public String app_id;
        public String channel_name;
    }

    public static class Driver_info implements Serializable {
        public String driver_name;
        public String driver_url;
    }

    /**
     * One seat entry: dragon and billiard share the Dragon shape, and special_info borrows
     * ChatRoomUsersBean.SpecialInfo, so that class must stay Serializable for this one to
     * serialize.
     */
    public static class User_list implements Serializable {
        public Dragon dragon;
        public Dragon billiard;
        public String charm;
        public String room_wait_id;
        public User user;
        public String position;
        public String online;
        public String status;
        public ChatRoomUsersBean.SpecialInfo  special_info;

    }

    public static class Dragon implements Serializable {

        public String id;
        public String status;
        public String number;
    }

    /**
     * Used for seat occupants, rank entries and the room owner; level and is_robot are strings
     * like every other field.
     */
    public static class User implements Serializable {
        public String sex;
        public String head_avatar;
        public String id;
        public String remark;
        public String avatar;
        public String head_icon;
        public String level;
        public String level_icon;
        public String nickname;
        public String account;
        public String is_robot;

    }

    /**
     * Same three paging fields as Accoun.Meta and AccounSY.Meta, but a separate type, so the three
     * cannot be assigned to each other.
     */
    public static class Meta implements Serializable {
        public String currentPage;
        public String total;
        public String perPage;
    }
}
