/*
 * Four strings giving one animation's gift yicon, count, name and type.
 */
package com.garsatec.vioce.entity;

public class GiftAnimation {
    public String yicon;
    public String num;
    public String name;
    public String giftType;
}
