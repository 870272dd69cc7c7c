/*
 * Describes a draw screen: msg and code wrap a Result with price, remark, the user's diamond
 * balance, a weekly gift, an energy value and the list of prizes, each with name, id, diamond
 * value and icon.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class DrawList implements Serializable{

    public String msg;
    public String code;
    public Result data;

    public static class Result implements Serializable {

        public String price;
        public String remark;
        public String user_diamond_money;
        public Week  week_gift;
        /**
         * An int that reads 0 until set, while price and balances stay strings that need parsing.
         */
        public int energy;
        public List<ListBean> list;

    }
    public static class Week implements Serializable {
        public String gift_icon;
        public String gift_name;
        public String gift_id;
    }

    public static class ListBean implements Serializable {

        public String name;
        public String id;
        public String diamond_money;
        public String icon;

    }
}
