/*
 * Holds code, msg and a Result with diamond_money, my_num and gold as strings, which need parsing
 * before any arithmetic.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class GetSendGiftData implements Serializable {


    public String code;
    public String msg;
    public Result data;

    public class Result implements Serializable{
        public String diamond_money;
        public String my_num;
        public String gold;
    }
}
