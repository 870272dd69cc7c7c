/*
 * One selectable row: user id, name, position name, head image and an isCheck flag that starts
 * false.
 */
package com.garsatec.vioce.entity;

public class DaShangInfo {
    public String userId;
    public String name;
    public String positionName;
    public String head;
    public boolean isCheck;
}
