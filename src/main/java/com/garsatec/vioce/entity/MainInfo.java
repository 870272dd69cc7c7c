/*
 * Parsed reply that bundles four sections under result: ad entries with a code and link, chat
 * categories with a normal and a hover image, a rank block with one image and a list of head
 * pictures, and recommended rooms. Its envelope uses status and text rather than code and msg.
 * Each section getter returns null when its key is missing, so callers check before iterating.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class MainInfo {

    /**
     * status is a String, so compare it as text and expect null if the key is absent.
     */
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

        private List<AdListBean> ad_list;
        private List<ChatCateBean> chat_cate;
        /**
         * rank is a single object, not a list, unlike the other three sections.
         */
        private Rank rank;
        private List<RecomRoomBean> recom_room;

        public List<AdListBean> getAd_list() {
            return ad_list;
        }

        public List<ChatCateBean> getChat_cate() {
            return chat_cate;
        }

        public Rank getRank() {
            return rank;
        }

        public List<RecomRoomBean> getRecom_room() {
            return recom_room;
        }

        public static class AdListBean {

            private String ad_code;
            private String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }
        }

        public static class ChatCateBean {

            private String name;
            private String logo_image;
            /**
             * hover_image is a second picture kept alongside logo_image for the same category;
             * which one is shown is left to callers.
             */
            private String hover_image;

            public String getName() {
                return name;
            }

            public String getLogo_image() {
                return logo_image;
            }

            public String getHover_image() {
                return hover_image;
            }
        }

        public static class Rank {

            private String image;
            /**
             * img_list wraps each head_pic in an img_listInfo object, so reading one picture takes
             * getImg_list().get(i).getHead_pic().
             */
            private List<img_listInfo> img_list;

            public String getImage() {
                return image;
            }

            public List<img_listInfo> getImg_list() {
                return img_list;
            }
        }

        public static class img_listInfo {

            private String head_pic;

            public String getHead_pic() {
                return head_pic;
            }
        }

        public static class RecomRoomBean {

            private String room_id;
            private String name;
            private String icon;
            private String color;
            private String type_name;
            /**
             * memberCount is camelCase while its sibling fields are snake_case; the field name
             * must still match its key exactly for reflective reading, and the value is text, not
             * a number.
             */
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

            public String getMemberCount() {
                return memberCount;
            }
        }

        public static class RoomListBean {

            /**
             * ListBean carries the RecomRoomBean fields except icon, plus head_pic, bg_img and
             * roomNum; it is a separate type, so a list of one cannot be passed where the other is
             * expected.
             */
            public static class ListBean {

                private String room_id;
                private String name;
                private String head_pic;
                private String bg_img;
                private String color;
                private String type_name;
                private String roomNum;
                private String memberCount;

                public String getRoom_id() {
                    return room_id;
                }

                public String getName() {
                    return name;
                }

                public String getHead_pic() {
                    return head_pic;
                }

                public String getBg_img() {
                    return bg_img;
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
