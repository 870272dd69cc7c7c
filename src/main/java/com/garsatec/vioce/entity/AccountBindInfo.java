/*
 * Carries a status, text and a result holding a mobile number and the is_qqbind and is_wxbind
 * flags, all as strings.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class AccountBindInfo{


    public String status;
    public String text;
    public Result result;




     public static class Result implements Serializable {
        public String mobile;
        public String is_qqbind;
        public String is_wxbind;
        public String mobile_;
    }
}
