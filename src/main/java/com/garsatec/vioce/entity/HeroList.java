/*
 * Holds string code and msg whose data is typed directly as a list of DataBean.ListsBean rows;
 * DataBean has no fields of its own and only scopes the nested types.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class HeroList {

    private String code;
    private String msg;
    private List<DataBean.ListsBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean.ListsBean> getData() {
        return data;
    }

    public static class DataBean {

        public static class ListsBean {

            /**
             * Each row has created_at and num strings, one GiftBean with a gift_icon, and one
             * UserBean with avatar, nickname and user_account.
             */
            private String created_at;
            private String num;
            /**
             * gift and user may each be null, so check them before reading gift_icon or nickname.
             */
            private GiftBean gift;
            private UserBean user;

            public String getCreated_at() {
                return created_at;
            }

            public String getNum() {
                return num;
            }

            public GiftBean getGift() {
                return gift;
            }

            public UserBean getUser() {
                return user;
            }

            public static class GiftBean {

                private String gift_icon;

                public String getGift_icon() {
                    return gift_icon;
                }
            }

            public static class UserBean {

                private String avatar;
                private String nickname;
                private String user_account;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUser_account() {
                    return user_account;
                }
            }
        }
    }
}
