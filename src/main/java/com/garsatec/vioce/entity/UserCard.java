/*
 * Holds a user-card response: code and msg, then data with flags such as is_collect and is_wait,
 * song roles and a score, the room's free-speak value and the user's profile. is_collect is the
 * only value with a setter, so it alone can be changed in place after the response is read. The
 * nested UserBean is Serializable on its own, while the classes around it are not.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class UserCard {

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

    public static class DataBean {

        private String is_collect;
        private String is_wait;
        private String user_song_role;
        private String member_song_role;
        private String member_song_score;
        private RoomBean room;
        private UserBean user;

        public String getIs_collect() {
            return is_collect;
        }

        /**
         * Writes the flag in place, so later readers of this same object see the new value rather
         * than the one the response held.
         */
        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getIs_wait() {
            return is_wait;
        }

        public String getUser_song_role() {
            return user_song_role;
        }

        public String getMember_song_role() {
            return member_song_role;
        }

        public String getMember_song_score() {
            return member_song_score;
        }

        public RoomBean getRoom() {
            return room;
        }

        public UserBean getUser() {
            return user;
        }

        public static class RoomBean {

            /**
             * free_speak is the room's only field here and is stored as text, so its meaning is
             * decided by the caller's string comparison.
             */
            private String free_speak;

            public String getFree_speak() {
                return free_speak;
            }
        }

        /**
         * Implementing Serializable lets this user be written with Java serialization on its own,
         * for example into an Android Bundle or Intent extra. The enclosing DataBean and UserCard
         * are not Serializable, so pass this object rather than its parent.
         */
        public static class UserBean implements Serializable {

            private String id;
            private String account;
            private String avatar;
            private String nickname;
            private String sex;
            /**
             * level and rich_level are kept as text beside their icon fields; any numeric use
             * means parsing, so "5" becomes 5.
             */
            private String level;
            private String level_icon;
            private String rich_level;
            private String rich_level_icon;
            private String song_icon;
            private String chairman_icon;
            private String leader_icon;
            private String school_logo;
            private String remark;

            public String getId() {
                return id;
            }

            public String getAccount() {
                return account;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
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

            public String getSong_icon() {
                return song_icon;
            }

            public String getChairman_icon() {
                return chairman_icon;
            }

            public String getLeader_icon() {
                return leader_icon;
            }

            public String getSchool_logo() {
                return school_logo;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
