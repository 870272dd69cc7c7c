/*
 * Models the home-page response: code and msg, then data holding four parallel lists for chat
 * categories, adverts, rooms and hall rooms. Each list element has its own nested type.
 * RoomListBean is also reused by ShouYeMore, so a change to it alters both responses. Counts are
 * kept as strings, and any list may be null.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class ShouYe {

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

        /**
         * chat_cate uses ShouYe's own ChatCateBean, which is a different class from
         * ShouYeMore.ChatCateBean even though both hold id and name, so elements cannot be passed
         * between the two.
         */
        private List<ChatCateBean> chat_cate;
        private List<AdListBean> ad_list;
        private List<RoomListBean> room_list;
        private List<HallRoomBean> hall_room;

        public List<ChatCateBean> getChat_cate() {
            return chat_cate;
        }

        public List<AdListBean> getAd_list() {
            return ad_list;
        }

        public List<RoomListBean> getRoom_list() {
            return room_list;
        }

        public List<HallRoomBean> getHall_room() {
            return hall_room;
        }

        public static class ChatCateBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class AdListBean {

            private String ad_img;
            private String ad_link;

            public String getAd_img() {
                return ad_img;
            }

            public String getAd_link() {
                return ad_link;
            }
        }

        public static class RoomListBean {

            private String room_id;
            private String room_name;
            private String icon;
            /**
             * The count stays text; a caller parsing it gets 35 from "35", while null throws
             * NumberFormatException, so a missing count must be checked first.
             */
            private String member_count;
            /**
             * Category is its own object holding only a name, so reading the label takes
             * getCategory().getName(), which fails if category is null.
             */
            private CategoryBean category;

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getIcon() {
                return icon;
            }

            public String getMember_count() {
                return member_count;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public static class CategoryBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Hall rooms have no name or icon field of their own; apart from the id and the count,
         * their details sit in the nested owner.
         */
        public static class HallRoomBean {

            private String room_id;
            private String member_count;
            private OwnerBean owner;

            public String getRoom_id() {
                return room_id;
            }

            public String getMember_count() {
                return member_count;
            }

            public OwnerBean getOwner() {
                return owner;
            }

            public static class OwnerBean {

                private String id;
                private String avatar;
                private String nickname;
                private String sex;

                public String getId() {
                    return id;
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
            }
        }
    }
}
