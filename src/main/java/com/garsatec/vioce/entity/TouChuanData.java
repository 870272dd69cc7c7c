/*
 * Serializable holder whose only field is a type string.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class TouChuanData implements Serializable {
    public String type;
}
