/*
 * Describes a room update: type and room_id wrap a ResultInfo whose childResult holds room
 * details, the seated user list, the rank list and the delete, gag and admin id lists.
 * ChatRoomData.User_list also uses SpecialInfo, and ChatRoomInfo.list uses childResult, so field
 * changes here carry over to those classes.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class ChatRoomUsersBean implements Serializable {

    /**
     * The operation code as a string; the code list written above childResult maps 1 to 8 to
     * operations, so compare against those digit strings.
     */
    public String type;
    public String room_id;
    public ResultInfo result;

    /**
     * Holds only show_type and image_file and is embedded by both UserListInfo and
     * ChatRoomData.User_list.
     */
    public static class SpecialInfo  implements  Serializable{
        public String show_type;
        public String image_file;
    }

    public static class ResultInfo implements Serializable {

        public String status;
        public String text;
        public childResult result;

    }

    //1改权限2文本禁言3解除文本禁言（就是开口）4踢出/红麦5图文禁言6解除图文禁言7发言6秒免禁8解除发言6秒免禁
    public static class childResult implements Serializable {
        public roomInfo room_info;
        public List<UserListInfo> userlist;
        public List<rankListInfo> rank_list;
        public List<String> delete_list; //被踢出后 5秒不能进该房间 list
        public List<String> gag_list;//禁言用户id列表 文字和语音都不能发
        public List<String> admin_list;

    }
    /**
     * rank_money is a string, so any sorting or summing by it must parse first.
     */
    public static class rankListInfo implements Serializable {
        public String user_id;
        public String nickname;
        public String perfect_number;
        public String head_pic;
        public String rank_money;
    }


    /**
     * Flags such as is_show, status and is_boss are digit strings following the codes noted beside
     * them, so checks compare text like "1" rather than ints.
     */
    public static class UserListInfo implements Serializable {

        public String user_id;             //id
        public String position;           //麦序号
        public String icon;              //登录等级图标
        public String charm;             //魅力值
        public String head_pic;          //头像
        public String nickname;          //昵称
        public String is_show;            //0不显示1显示
        public String status;          //0下麦1上麦2静音3闭麦(自由麦新添加的)
        public String head_avatar;
        public String is_boss;      //0非房主 1房主  （房主会在10位也会显示mai）
        public ChatRoomUsersBean.SpecialInfo  special_info;
        public String crown_name;  //等级名称
    }

    /**
     * Counts like memberCount and affiliations_count are strings, and permission is a digit string
     * from 0 to 2 per its note.
     */
    public static class roomInfo implements Serializable {
        public String room_name;         //房间名称   受体中订阅有单个更新
        public String affiliations_count;
        public String announcement;      //公告   受体中订阅有单个更新
        public String type_name;         //房间分类
        public String memberCount;     //房间在线人数
        public String room_img;        //房间头像
        public String notice;
        public String owner;             //房主昵称
        public String chat_number;      //房间id
        public String bg_img;
        public String permission;    // 权限 0普通 1密码 2暂停
        public String adminName;
        public String room_id;
    }
}
