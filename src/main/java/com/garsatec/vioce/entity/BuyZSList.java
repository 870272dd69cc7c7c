/*
 * Holds a list of purchase records, each with time, icon, goods_name, day, price and num strings
 * plus two users of the same UserBean shape, one under user and one under seller.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class BuyZSList {

    /**
     * code is an int, so an absent code reads as 0, while absent msg and data read as null.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String time;
        private String icon;
        private String goods_name;
        private String day;
        private String price;
        private String num;
        /**
         * Both parties share UserBean, so code that shows either one can take the same type;
         * either may be null.
         */
        private UserBean user;
        private UserBean seller;

        public String getTime() {
            return time;
        }

        public String getIcon() {
            return icon;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getDay() {
            return day;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public UserBean getUser() {
            return user;
        }

        public UserBean getSeller() {
            return seller;
        }

        public static class UserBean {

            /**
             * All three values are strings, id included, so compare ids with equals rather than
             * ==.
             */
            private String id;
            private String avatar;
            private String nickname;

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
