/*
 * Carries msg and code with one data entry of user fields plus isRoom and myname; none of its
 * classes implement Serializable.
 */
package com.garsatec.vioce.entity;

public class ChatStateInfo {

    public String msg;
    public String code;
    public data data;

    public static class data {

        public String id;
        public String sex;
        public String nickname;
        public String head_pic;
        public String isRoom;
        public String myname;
    }
}
