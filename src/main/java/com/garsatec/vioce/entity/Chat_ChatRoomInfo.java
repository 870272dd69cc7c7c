/*
 * Plain four-field record naming a room, its number, image and id.
 */
package com.garsatec.vioce.entity;

public class Chat_ChatRoomInfo {

    public String room_name;
    public String roomNum;
    public String head_pic;
    public String room_id;
}
