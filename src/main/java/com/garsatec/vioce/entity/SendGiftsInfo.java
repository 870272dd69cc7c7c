/*
 * Plain mutable holder for gift-display state: a running gift count, own balance, last gift and
 * recipient IDs, sender details and last display time.
 */
package com.garsatec.vioce.entity;

public class SendGiftsInfo {
    //连续发送礼物获取数量累加
    public int myNum;
    //我自己的钻石数量
    public int myDiamond;
    public String name;
    public String headPic;
    //礼物ID
    public String oldGiftID;
    public String icon;
    public String money;
    //收到的用户ID
    public String oldToUserID;
    public String image_file;
    //上一次显示时间
    public long oldTime;
}
