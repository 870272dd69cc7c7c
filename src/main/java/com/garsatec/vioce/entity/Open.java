/*
 * Parsed reply with a code and msg, then data holding user_diamond_money as text, an int energy,
 * and a list in which each entry pairs a count with a gift that has an icon, name and money.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class Open {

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

        private String user_diamond_money;
        /**
         * energy is the only int in this tree, so a missing key reads as 0, while the String
         * fields read as null.
         */
        private int energy;
        private List<ListBean> list;

        public String getUser_diamond_money() {
            return user_diamond_money;
        }

        public int getEnergy() {
            return energy;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String num;
            /**
             * gift is a nested object in each entry, so each list item needs a null check before
             * its values are read.
             */
            private GiftBean gift;

            public String getNum() {
                return num;
            }

            public GiftBean getGift() {
                return gift;
            }

            public static class GiftBean {

                private String icon;
                private String name;
                private String money;

                public String getIcon() {
                    return icon;
                }

                public String getName() {
                    return name;
                }

                public String getMoney() {
                    return money;
                }
            }
        }
    }
}
