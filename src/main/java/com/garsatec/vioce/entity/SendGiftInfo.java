/*
 * Flat record of one gift to send: image, name, count, type, id, money, gold and category, with
 * isAllMai held as a String, so its true and false values are compared as text.
 */
package com.garsatec.vioce.entity;

/**
 * 送麦管理
 */

public class SendGiftInfo {

    public String image_file;
    public String yicon;
    public String num;
    public String giftType;
    public String name;
    public String isAllMai;  //true全麦  false单麦
    public String giftId;
    public String money;
    public String gold;
    public String gift_cat;

}
