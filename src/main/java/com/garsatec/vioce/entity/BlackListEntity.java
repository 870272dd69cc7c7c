/*
 * Holds a page of list entries, each wrapping one SellerBean with id, avatar, nickname and sex as
 * strings, plus a MetaBean with paging data.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class BlackListEntity {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        /**
         * Each entry's user data sits one level down, so call getSeller() and check it for null
         * before reading its fields.
         */
        private SellerBean seller;

        public SellerBean getSeller() {
            return seller;
        }

        public static class SellerBean {

            private String id;
            private String avatar;
            private String nickname;
            private String sex;

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }
        }
    }

    public static class MetaBean {

        /**
         * perPage is a String; parse it before using it as a count.
         */
        private String perPage;

        public String getPerPage() {
            return perPage;
        }
    }
}
