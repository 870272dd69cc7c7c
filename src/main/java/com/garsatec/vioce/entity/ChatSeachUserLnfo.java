/*
 * Holds a code, a message and a list of matching users, each with id, account, nickname, sex and
 * avatar as strings.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class ChatSeachUserLnfo implements Serializable {
    public String code;
    public String msg;
    public List<ListInfo> data;


    public static class ListInfo implements Serializable{
        public String id;
        public String account;
        public String nickname;
        public String sex;
        public String avatar;
    }
}
