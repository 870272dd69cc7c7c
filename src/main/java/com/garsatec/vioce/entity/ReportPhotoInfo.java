/*
 * Pairs one photo url with a type string.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class ReportPhotoInfo implements Serializable {
    public String url;
    public String type;
}
