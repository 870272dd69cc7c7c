/*
 * Describes a gift to the horizontal gift animation; its image string also forms the first part of
 * the animation key.
 */
package com.garsatec.vioce.ui.myview.horizontalGift.interfacei;

public interface GiftModelI {
    /**
     * 礼物ID
     */
    int getId();

    /**
     * 礼物名、描述
     */
    String getTitle();

    /**
     * 礼物图，同时用于生成key
     */
    String getGiftImage();

    /**
     * 礼物单位
     */
    String getUnit();

    /**
     * 展示次数
     */
    int getShowcount();


}
