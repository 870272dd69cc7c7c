/*
 * One posted message with a pin flag, version, text, add time, topic strings and a small author
 * profile nested as UserInfo.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class ChatPMsg implements Serializable {
    public String istop;     //是否置顶 0否 1是
    public String version;
    public String text;
    public String add_time;
    /**
     * A list, so one message can carry several topics or none.
     */
    public List<String> topic;
    public UserInfo user;


    public static class UserInfo implements Serializable {
        public String user_id;
        public String nickname;
        public String head_pic;
        public String sex;
        public String level_img;
    }
}
