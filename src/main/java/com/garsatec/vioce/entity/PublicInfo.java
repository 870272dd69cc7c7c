/*
 * Generic reply holding both a code and msg pair and a status and text pair, plus Data with an int
 * energy, a number and an id.
 */
package com.garsatec.vioce.entity;

public class PublicInfo {
    public Data data;
    public String code;
    public String msg;
    public String status;
    public String text;

    public static class Data {
        public int energy;
        public String number;
        public String id;
    }
}
