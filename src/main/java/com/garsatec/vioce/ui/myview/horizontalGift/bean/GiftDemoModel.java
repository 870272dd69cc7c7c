/*
 * Minimal gift model that carries only an image: id 0, empty title and unit, and a show count of
 * 1. In GiftAnimLayout each such gift therefore raises a matching bar's count by one. A new bar
 * starts at one unless a remembered count is being carried over.
 */
package com.garsatec.vioce.ui.myview.horizontalGift.bean;

import com.garsatec.vioce.ui.myview.horizontalGift.interfacei.GiftModelI;

/**
 * A gift known only by its image; each one shown counts once.
 */
public class GiftDemoModel implements GiftModelI {
    private final String giftImage;

    public GiftDemoModel(String giftImage) {
        this.giftImage = giftImage;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getGiftImage() {
        return giftImage;
    }

    @Override
    public String getUnit() {
        return "";
    }

    @Override
    public int getShowcount() {
        return 1;
    }
}
