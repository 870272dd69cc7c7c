/*
 * Describes a gift's sender; the user id is appended to the gift image to form the animation key.
 */
package com.garsatec.vioce.ui.myview.horizontalGift.interfacei;

public interface UserInfoI {
    /**
     * key生产辅助之一
     */
    String getUserId();
    /**
     * 昵称
     */
    String getName();

    /**
     * 头像地址
     */
    String getFace();
    /**
     * 礼物名
     */
    String getGiftName();
}
