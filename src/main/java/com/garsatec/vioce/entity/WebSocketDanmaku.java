/*
 * Holder for a message with an outer type and a DataInfo payload carrying sender, message text,
 * gift name and icon, svga_url, count and money values, plus a nested UserInfo.
 */
package com.garsatec.vioce.entity;

public class WebSocketDanmaku {

    public String type;
    public DataInfo data;

    public static class DataInfo {
        public String data_type;
        public String user_id;
        /**
         * Distinct from the outer WebSocketDanmaku.type; the two are read separately and may
         * differ.
         */
        public String type;
        public String avatar;
        public String nickname;
        public String msg;
        public String money;
        public String gift_icon;
        public String gift_name;
        public String svga_url;
        /**
         * Count kept as a string; parse before summing.
         */
        public String num;
        public String total_gift_money;
        public UserInfo user_info;
    }

    public static class UserInfo {
        public String user_id;
        public String avatar;
        public String nickname;
        public String sex;
    }
}
