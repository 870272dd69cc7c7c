/*
 * Reply after sending a gift: msg and code wrap a Result with counts, name, icons, perfect_number,
 * red_money and userMoney as strings.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class SendGiftBean implements Serializable {

    public String msg;
    public String code;
    public Result data;

    /**
     * Non-static inner class tied to an enclosing SendGiftBean.
     */
    public class Result implements Serializable {
        public String num;
        public String aco;
        public String my_num;
        public String name;
        public String icon;
        public String perfect_number;
        public String yicon;
        public String red_money;
        public String userMoney;
        public String gift_num;
    }
}
