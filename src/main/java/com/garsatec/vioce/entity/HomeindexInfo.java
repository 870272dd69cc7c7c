/*
 * Models one user's home page: status and text wrap a Result joining the user profile, their chat
 * room, two gift lists, record images and text, and service entries. Each nested class is a
 * Serializable set of public string fields, so the whole tree can be stored or passed on as one
 * Serializable object.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class HomeindexInfo implements Serializable {

    public String status;
    public String text;
    public Result result;

    public static class Result implements Serializable {
        public userInfo user_info;
        public ChatInfo chat_info;
        public List<GiftData> gift_data;
        public List<SpecialGift> special_gift;
        public List<String> record_imglist;
        public List<service_listInfo> service_list;
        /**
         * A single record_textlistInfo, not a list, even though record_imglist beside it is a
         * list.
         */
        public record_textlistInfo record_textlist;



    }

    /**
     * Counts and amounts such as user_follows, age and charm_money are strings, and is_follow and
     * video_check are string flags, so parse or compare them as text.
     */
    public static class userInfo implements Serializable {
        public String nickname;
        public String birthday;
        public String head_pic;
        public String sex;
        public String is_follow;
        public String user_follows;
        public String video_check;
        public String perfect_number;
        public String age;
        public String user_type;
        public String constellation;
        public String city;
        public String crown_name;
        public String icon;
        public String user_id;
        public String video;
        public String charm_money;
        /**
         * Null until set, so guard before iterating.
         */
        public List<String> tags;

    }

    /**
     * Carries room_id, roomNum and chat_number as three separate fields, so check which one a
     * caller reads before swapping them.
     */
    public static class ChatInfo implements Serializable {
        public String room_id;
        public String roomNum;
        public String color;
        public String icon;
        public String type_name;
        public String name;
        public String chat_number;
        public String adminName;
        public String owner;
        public String memberCount;

    }

    /**
     * GiftData and SpecialGift hold the same six fields in a different order but are separate
     * types, so a list of one cannot be assigned to the other.
     */
    public static class GiftData implements Serializable {
        public String gift_id;
        public String gift_image;
        public String money;
        public String gift_num;
        public String name;
        public String icon;

    }
    public static class record_textlistInfo implements Serializable {
        public String add_time;
        public String content;


    }
    public static class service_listInfo implements Serializable {
        public String goods_id;
        public String cat_img;
        public String name;
        public String cat_id;

    }

    public static class SpecialGift implements Serializable {
        public String gift_id;
        public String gift_image;
        public String money;
        public String icon;
        public String gift_num;
        public String name;

    }
}
