/*
 * Holder for a status/text reply whose result carries one image URL string.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class publishUpImage implements Serializable {

    public String status;
    public String text;
    public Data result;

    public static class Data implements Serializable {
        public String img_url;
    }
}
