/*
 * Holds one room-list response as a tree of plain objects: status and text at the top, then a
 * result that splits into the paged room list and one advert image. Nothing is computed here; each
 * getter returns its field as stored, and a field that was never set stays null, so callers check
 * every level before walking down, as in getResult().getRoom_list().getList().
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class RoomList {

    private String status;
    private String text;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private RoomListBean room_list;
        private AdImageBean ad_image;

        public RoomListBean getRoom_list() {
            return room_list;
        }

        public AdImageBean getAd_image() {
            return ad_image;
        }

        public static class AdImageBean {

            private String ad_code;
            private String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }
        }

        public static class RoomListBean {

            /**
             * Page size arrives as text, so a caller that needs a number parses it: "20" gives 20,
             * while null or non-digits throw NumberFormatException.
             */
            private String page_size;
            private List<ListBean> list;

            public String getPage_size() {
                return page_size;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String room_id;
                private String name;
                private String icon;
                private String color;
                private String type_name;
                /**
                 * Unlike the snake_case fields beside them, roomNum and memberCount are camelCase,
                 * so any key mapped onto these names must match that casing exactly.
                 */
                private String roomNum;
                private String memberCount;

                public String getRoom_id() {
                    return room_id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public String getColor() {
                    return color;
                }

                public String getType_name() {
                    return type_name;
                }

                public String getRoomNum() {
                    return roomNum;
                }

                public String getMemberCount() {
                    return memberCount;
                }
            }
        }
    }
}
