/*
 * Holds status, msg and a resultData with a read flag, system text and counts, plus one list of
 * items that mixes two kinds of entry.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class NewsListInfo implements Serializable {

    public String status;
    public String msg;
    public resultData result;


    public static class resultData {
        public String isread;
        public String sys_text;
        public String sys_count;
        public String record_count;
        public List<item> list;

    }

    /**
     * One item type serves both chat records and system messages per the notes inside, so fields
     * of the other kind stay null unless set.
     */
    public static class item {

        //聊天记录
        public String seller_id;
        public String nickname;
        public String perfect_number;
        public String head_pic;
        public String add_time;
        public String content;
        public String msg_num;
        public String created;
        public String msg_url;

        //系统消息
        public String title;
        public String id;



    }


}
