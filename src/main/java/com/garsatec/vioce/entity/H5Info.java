/*
 * Flat Serializable set of optional strings: a type with ids for user, room, category, video,
 * comment, order, record, goods and seller, plus content, image and share fields.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class H5Info implements Serializable{


    public String type;
    public String user_id;
    public String room_id;
    public String url;
    public String cat_id;
    public String cat_name;
    public String title;
    public String perfect_number;
    public String nickname;
    public String video_id;

    public String comment_id;
    public String order_id;
    public String activity;
    public String record;
    public String record_id;
    public String content;
    public String image;

    public String pic_url;
    public String share_url;
    public String share_descr;
    public String share_link;
    public String goods_id;
    public String seller_id;
    /**
     * is_gift is a string flag like every other field here, so compare it as text.
     */
    public String is_gift;


}
