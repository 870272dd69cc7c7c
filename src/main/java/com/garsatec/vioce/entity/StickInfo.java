/*
 * Groups a seller, a user and a gift, where the gift has an icon, a name and a count.
 */
package com.garsatec.vioce.entity;

public class StickInfo {

    private SellerBean seller;
    private UserBean user;
    private GiftBean gift;

    public SellerBean getSeller() {
        return seller;
    }

    public UserBean getUser() {
        return user;
    }

    public GiftBean getGift() {
        return gift;
    }

    /**
     * SellerBean and UserBean hold identical fields yet are distinct types, so one cannot be
     * assigned to the other; a shared helper would have to take the three strings.
     */
    public static class SellerBean {

        private String user_id;
        private String avatar;
        private String nickname;

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class UserBean {

        private String user_id;
        private String avatar;
        private String nickname;

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class GiftBean {

        private String icon;
        private String name;
        /**
         * num is text; a caller that sums or compares counts parses it, so "3" gives 3, and must
         * guard against null.
         */
        private String num;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
