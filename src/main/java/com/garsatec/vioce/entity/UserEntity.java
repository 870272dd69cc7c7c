/*
 * Holder for a status/text reply whose nested Result carries the user's profile, balances, token
 * and token expiry, identity state, level data and several URLs. Only sex and user_id are ints;
 * every other value, including money amounts and the expiry, is kept as a string and must be
 * parsed before use.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
    public String status;
    public String text;
    public Result result;
    /**
     * Static nested class, so Gson or callers can create it without an outer UserEntity.
     */
    public static class Result {
        public String head_pic;
        public String nickname;
        public String token;
        public String token_expiry_time;
        public String mobile;
        public String wages_money; // 主播工资
        public String is_auth;
        public String realname;
        public String user_money;
        public String diamond_money;//国盛通币
        public String birthday;
        public String user_sig;//腾讯音视频 usersig
        public int sex;//0保密 1-男 2-女
        public String perfect_number;
        public String level;
        public String level_img;
        public String transaction_url;
        public String help_url;
        public String shop_url;
        public String level_url;
        /**
         * Held as an int here, while other holders in this package carry user_id as a String;
         * convert before comparing the two.
         */
        public int user_id;
        public String driver_list;
    }

}
