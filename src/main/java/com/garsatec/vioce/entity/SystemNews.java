/*
 * Holds a page of system notices: code, msg, a list of notice bodies with their creation times,
 * and meta with the page size.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class SystemNews {

    private String code;
    private String msg;
    private List<DataBean> data;
    private MetaBean meta;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private String body;
        private String created_at;

        public String getBody() {
            return body;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public static class MetaBean {

        /**
         * perPage is camelCase, unlike the snake_case fields elsewhere, and is text, so a pager
         * comparing it with the list size parses it first, as in "10" giving 10.
         */
        private String perPage;

        public String getPerPage() {
            return perPage;
        }
    }
}
