/*
 * Flat Serializable record of one room for a push: ids, names, icons, category image and name, and
 * a remark.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class ChatRoomPushInfo implements  Serializable{

    public String hx_id;
    public String room_id;
    public String room_icon;
    public String cat_img;
    public String cat_name;
    public String room_img;
    public String room_name;
    public String remark;

}
