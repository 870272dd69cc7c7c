/*
 * Holds a gift list: data carries user_money and a list of categories, each with an id, a cat_name
 * and its own list of gifts. Every level implements Serializable, so the whole tree can be
 * serialized as one object graph.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class GitGift implements Serializable {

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
     * Each nested class must stay Serializable; adding a field of a non-serializable type makes
     * serialization throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String user_money;
        private List<GiftBean> gift;

        public String getUser_money() {
            return user_money;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        public static class GiftBean implements Serializable {

            private String id;
            private String cat_name;
            private List<GiftsBean> gifts;

            public String getId() {
                return id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public List<GiftsBean> getGifts() {
                return gifts;
            }

            public static class GiftsBean implements Serializable {

                private String id;
                private String name;
                private String icon;
                private String money;
                private String image_file;
                /**
                 * gift_num is the one field with a setter, changed through setGift_num; it is a
                 * String, so a count of 3 is stored as "3".
                 */
                private String gift_num;
                /**
                 * default_num is a list of strings; parse each entry before using it as a number,
                 * and expect null when absent.
                 */
                private List<String> default_num;
                /**
                 * can_send is a primitive boolean, so a missing value reads as false.
                 */
                private boolean can_send;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public String getMoney() {
                    return money;
                }

                public String getImage_file() {
                    return image_file;
                }

                public String getGift_num() {
                    return gift_num;
                }

                public void setGift_num(String gift_num) {
                    this.gift_num = gift_num;
                }

                public List<String> getDefault_num() {
                    return default_num;
                }

                public boolean getCan_send() {
                    return can_send;
                }
            }
        }
    }
}
