/*
 * Holds a search response whose data splits into two independent lists: matching rooms and
 * matching users. Either list may be null rather than empty, so callers check both before
 * iterating, and an empty result for one kind says nothing about the other.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class Search {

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

        private List<RoomsBean> rooms;
        private List<UsersBean> users;

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        /**
         * Room hits and user hits use unrelated types, so one list cannot mix them and the two
         * getters are read separately.
         */
        public static class RoomsBean {

            private String room_id;
            private String room_name;
            private String room_number;
            private String icon;
            /**
             * Stored as text; no boolean is derived here, so any flag meaning has to be tested by
             * the caller with a string comparison.
             */
            private String free_mic;

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getRoom_number() {
                return room_number;
            }

            public String getIcon() {
                return icon;
            }

            public String getFree_mic() {
                return free_mic;
            }
        }

        public static class UsersBean {

            private String id;
            private String account;
            private String avatar;
            private String nickname;
            private String sex;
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

            public String getSex() {
                return sex;
            }

            public String getLevel_icon() {
                return level_icon;
            }
        }
    }
}
