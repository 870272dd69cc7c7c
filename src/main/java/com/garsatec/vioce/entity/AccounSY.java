/*
 * Wraps a status code, message and paging metadata around a data block that adds total_money and
 * money to a list of entries.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class AccounSY {

    public String code;

    public String msg;

    public Meta meta;

    public Data data;

    public static class Meta  implements Serializable {
        public String currentPage;
        public String total;
        public String perPage;

    }


    public static class Data  implements Serializable {
        public String total_money;
        public String money;
        /**
         * Reuses Accoun.Data, so changing that class changes these entries too.
         */
        public List<Accoun.Data> data;

    }
}
