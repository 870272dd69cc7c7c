/*
 * Holds status and text strings; the nested ResultBean, with image_url, name and text, is not held
 * by any field of FindIndex.
 */
package com.garsatec.vioce.entity;

public class FindIndex {

    private String status;
    private String text;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public static class ResultBean {

        private String image_url;
        private String name;
        private String text;

        public String getImage_url() {
            return image_url;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }
    }
}
