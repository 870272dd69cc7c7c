/*
 * Holds one page of account records: a status code, a message, paging metadata and a list of
 * entries, all as public fields with no methods.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class Accoun {

    public String code;

    public String msg;

    public Meta meta;

    public List<Data> data;

    /**
     * Each entry keeps every value as a String, including money amounts, ids, time and status, so
     * callers must parse numbers before any arithmetic.
     */
    public static class Data  implements Serializable {

        public String order_sn;
        public String user_id;
        public String user_name;
        public String money;
        public String bank_number;
        public String bank_name;
        public String gift_icon;
        public String remark;

        public String desc;
        public String time;
        public String status;
        public String id;
        public String diamond_money;
        public String wages_money;




    }
    public static class Meta  implements Serializable {
        public String currentPage;
        public String total;
        public String perPage;

    }




}
