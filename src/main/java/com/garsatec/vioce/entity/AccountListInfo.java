/*
 * Holds a status, text and one result that combines several balance totals, a record count and a
 * page count with three histories: money changes in list, diamond changes in diamond_list and
 * wages changes in wages_list.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class AccountListInfo implements Serializable {


    public String status;
    public String text;
    public Result result;

    public static class Result implements Serializable {
        public String count;
        public String diamond_money;
        public String user_money;
        public String wages_money;
        public String withdraw_money;
        public String unpay_money;
        public String page_count;

        /**
         * List here is java.util.List and list is the nested class below, so the capital letter
         * alone tells them apart.
         */
        public List<list> list;
        public List<DamondList> diamond_list;
        public List<WagesList> wages_list;
    }

    /**
     * WagesList and DamondList have the same fields except for the amount name, while list entries
     * have no type or log_id.
     */
    public static class WagesList implements Serializable {
        public String type;
        public String current_money;
        public String wages_money;
        public String change_time;
        public String log_id;
        public String desc;
        public String icon;
    }

    public static class list implements Serializable {
        public String desc;
        public String user_money;
        public String change_time;
        public String current_money;
        public String icon;
    }
    public static class DamondList implements Serializable {
        public String type;
        public String current_money;
        public String diamond_money;
        public String change_time;
        public String log_id;
        public String desc;
        public String icon;
    }
}
