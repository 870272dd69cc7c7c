/*
 * Holds the parsed reply of a login call: a code and msg pair, then a data block with a session
 * token and a full user profile. Nothing in these classes assigns a field except setNickname, so
 * every other value comes from reflective reading such as Gson and stays null when its key is
 * absent. Callers walk getData(), then getUser_info(), then a profile getter, and any step can
 * return null.
 */
package com.garsatec.vioce.entity;

public class LoginInfo {

    /**
     * code is a String here, not an int, so any check on it is a string comparison, and a missing
     * key gives null rather than 0.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Both members stay null when the reply has no data object, so check getData() before reading
     * the token or the profile.
     */
    public static class DataBean {

        /**
         * The token is kept exactly as received; nothing in these classes changes or renews it.
         */
        private String token;
        /**
         * The field keeps the snake_case key name, so renaming it in Java stops a reflective
         * reader such as Gson from filling it.
         */
        private UserInfoBean user_info;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * Every profile field is a String, including numeric ones such as diamond_money,
         * wages_money, level, rich_level, age and integral, and flags such as is_real,
         * is_recharge, is_give and is_leader, so callers parse them and must handle null or
         * non-numeric text themselves.
         */
        public static class UserInfoBean {

            private String id;
            private String account;
            private String name;
            private String nickname;
            private String avatar;
            private String phone;
            private String user_sig;
            private String birthday;
            private String diamond_money;
            private String wages_money;
            private String level;
            private String level_icon;
            private String rich_level;
            private String rich_level_icon;
            private String remark;
            private String sex;
            private String age;
            private String city;
            private String is_real;
            private String client_id;
            private String app_key;
            private String is_recharge;
            private String is_give;
            private String school_logo;
            private String chairman_icon;
            private String song_icon;
            private String leader_icon;
            private String is_leader;
            private String set_info;
            private String integral;

            public String getId() {
                return id;
            }

            public String getAccount() {
                return account;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }

            /**
             * setNickname is the only mutator in the whole login tree, so nickname is the one
             * profile value that code can change after parsing, and the change exists only in this
             * object.
             */
            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPhone() {
                return phone;
            }

            public String getUser_sig() {
                return user_sig;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getDiamond_money() {
                return diamond_money;
            }

            public String getWages_money() {
                return wages_money;
            }

            public String getLevel() {
                return level;
            }

            public String getLevel_icon() {
                return level_icon;
            }

            public String getRich_level() {
                return rich_level;
            }

            public String getRich_level_icon() {
                return rich_level_icon;
            }

            public String getRemark() {
                return remark;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getCity() {
                return city;
            }

            public String getIs_real() {
                return is_real;
            }

            public String getClient_id() {
                return client_id;
            }

            public String getApp_key() {
                return app_key;
            }

            public String getIs_recharge() {
                return is_recharge;
            }

            public String getIs_give() {
                return is_give;
            }

            public String getSchool_logo() {
                return school_logo;
            }

            public String getChairman_icon() {
                return chairman_icon;
            }

            public String getSong_icon() {
                return song_icon;
            }

            public String getLeader_icon() {
                return leader_icon;
            }

            public String getIs_leader() {
                return is_leader;
            }

            public String getSet_info() {
                return set_info;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
