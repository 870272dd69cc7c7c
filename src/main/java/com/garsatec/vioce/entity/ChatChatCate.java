/*
 * Holds a category list: string code and msg plus data, a list of ResultBean entries each with an
 * id and a name, both strings and null when absent.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class ChatChatCate {

    private String code;
    private String msg;
    private List<ResultBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getData() {
        return data;
    }

    public static class ResultBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
