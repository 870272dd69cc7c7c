/*
 * Describes one media item by url, type and model, with isPlay and isAdd as string flags.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class PublishInfo implements Serializable {
    public String url;
    public String type;
    public String model;
    public String isPlay;
    public String isAdd;
}
