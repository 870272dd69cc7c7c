/*
 * Holds a user's home-page response: code and msg, then data made of the profile, the room the
 * user is in, an album list and a gift wall. The four parts are independent, and any of them may
 * be null, the lists included. is_follow has a setter, so a caller can change the follow flag on
 * the loaded profile in place.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class UserHome {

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

        private UserInfoBean user_info;
        /**
         * current_room is a single object; when absent it is null rather than an empty room, so
         * callers test it before reading its id or name.
         */
        private CurrentRoom current_room;
        private List<AlbumListBean> album_list;
        private List<GiftWallBean> gift_wall;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public CurrentRoom getCurrent_room() {
            return current_room;
        }

        public List<AlbumListBean> getAlbum_list() {
            return album_list;
        }

        public List<GiftWallBean> getGift_wall() {
            return gift_wall;
        }

        /**
         * Unlike UserCard's user type, this profile has no id field and is not Serializable, so it
         * cannot stand in for that class.
         */
        public static class UserInfoBean {

            private String account;
            private String avatar;
            private String nickname;
            private String sex;
            private String remark;
            private String level_icon;
            private String rich_level_icon;
            private String leader_icon;
            private String chairman_icon;
            private String school_logo;
            private String song_icon;
            private String is_follow;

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

            public String getRemark() {
                return remark;
            }

            public String getLevel_icon() {
                return level_icon;
            }

            public String getRich_level_icon() {
                return rich_level_icon;
            }

            public String getLeader_icon() {
                return leader_icon;
            }

            public String getChairman_icon() {
                return chairman_icon;
            }

            public String getSchool_logo() {
                return school_logo;
            }

            public String getSong_icon() {
                return song_icon;
            }

            public String getIs_follow() {
                return is_follow;
            }

            /**
             * Overwrites the stored flag on this object, so after a follow toggle a caller can set
             * it without reloading; it keeps that value until the object is replaced.
             */
            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }
        }

        public static class CurrentRoom {

            private String room_id;
            private String room_name;

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_name() {
                return room_name;
            }
        }

        public static class AlbumListBean {

            private String id;
            /**
             * Each album entry pairs an id with a pic string; nothing here checks that pic can be
             * loaded.
             */
            private String pic;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }
        }

        public static class GiftWallBean {

            private String gift_name;
            private String gift_icon;
            /**
             * number is text; a caller totalling a gift wall parses each entry, so "2" and "3"
             * give 5, and guards null entries first.
             */
            private String number;

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_icon() {
                return gift_icon;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
