/*
 * Holds code, msg and a list of expressions with id, icon and name plus userId, time and random
 * fields; nothing here is Serializable.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class ExpressionInfo {


    public List<resultInfo> data;
    public String code;
    public String msg;

    public static class resultInfo {
        public String id;
        public String icon;
        public String name;
        public String userId;
        public String time;
        public String random;
    }

}
