/*
 * Mutable holder for the sender fields that a gift bar reads. Without a custom key rule,
 * GiftAnimLayout joins the gift image and this user id into the key that merges repeated gifts
 * into one bar. face has no setter here, so it stays null unless set some other way.
 */
package com.garsatec.vioce.ui.myview.horizontalGift.bean;

import com.garsatec.vioce.ui.myview.horizontalGift.interfacei.UserInfoI;

/**
 * The sender shown on a gift bar.
 */
public class UserDemoInfo implements UserInfoI {
    private String userId;
    private String name;
    private String face;
    private String giftName;

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFace() {
        return face;
    }

    @Override
    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
