/*
 * Serializable holder with nickname, room and category fields, a goods ID, raw data and URL
 * strings, a time, and a nested Result describing a category entry with unit, timer, remark and
 * image plus a returnListInfo pair. The nested classes are Serializable too, so a whole pushInfo
 * can be serialised in one piece.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class pushInfo implements Serializable {

    public String nickname;
    public String room_id;
    public String cat_id;
    public String cat_name;
    public String type;//1 语音 2 视频
    public String roomparam;
    public String fast_id;
    public String goods_id;
    /**
     * Kept as a plain string; any structure inside it is not parsed here.
     */
    public String data;
    public Result result;
    public String url;
    public String time;

    public static class Result implements Serializable {

        public String user_id;
        public String nickname;
        public String fast_id;
        public String cate_id;
        public String unit;
        public String timer;
        public String remark;
        public String cate_img;
        public String type;
        public String cate_name;
        /**
         * Null when absent; holds only two strings, game_region and internet.
         */
        public returnListInfo returnList;
    }

    public static class returnListInfo implements Serializable {
        public String game_region;
        public String internet;
    }
}
