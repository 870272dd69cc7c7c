/*
 * Returns a status and text with a Result holding the diamond balance, a count and a list of
 * change records, each with type, amounts, time, log id, description and icon.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class DiamondListInfo implements Serializable {

    public String status;
    public String text;
    public Result result;

    public static class Result implements Serializable {
        public String diamond_money;
        /**
         * An int, so it reads 0 until set, unlike the string amounts around it.
         */
        public int count;
        public List<list> list;

    }

    public static class list implements Serializable {
        public String type;
        public String current_money;
        public String diamond_money;
        public String change_time;
        public String log_id;
        public String desc;
        public String icon;
    }

}
