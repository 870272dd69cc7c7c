/*
 * Holds a share response: status and text, then a result block with a title, content, image and
 * url.
 */
package com.garsatec.vioce.entity;

public class ShareVideo {

    private String status;
    private String text;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * All four values are plain strings read as stored; a null result means no share details were
     * returned.
     */
    public static class ResultBean {

        private String title;
        private String content;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
