/*
 * Carries a value string with a UserBean and a RoomBean beside it; either bean may be null, so
 * check it before reading its fields.
 */
package com.garsatec.vioce.entity;

public class LinkData {

    private String value;
    private UserBean user;
    private RoomBean room;

    public String getValue() {
        return value;
    }

    public UserBean getUser() {
        return user;
    }

    public RoomBean getRoom() {
        return room;
    }

    /**
     * User fields are all strings, id included, so compare ids with equals rather than ==.
     */
    public static class UserBean {

        private String id;
        private String account;
        private String avatar;
        private String nickname;
        private String level_icon;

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

        public String getLevel_icon() {
            return level_icon;
        }
    }

    /**
     * Room fields are strings too; room_id and room_number are separate values, and neither is
     * derived from the other here, so read the one a caller expects.
     */
    public static class RoomBean {

        private String room_id;
        private String icon;
        private String room_name;
        private String room_number;

        public String getRoom_id() {
            return room_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getRoom_number() {
            return room_number;
        }
    }
}
