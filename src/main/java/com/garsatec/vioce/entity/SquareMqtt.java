/*
 * Wraps a StickInfo under data.message, so reading it takes getData().getMessage(), which can be
 * null at either step.
 */
package com.garsatec.vioce.entity;

public class SquareMqtt {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private StickInfo message;

        public StickInfo getMessage() {
            return message;
        }
    }
}
