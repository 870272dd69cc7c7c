package com.garsatec.vioce.entity;

/**
 * The QQ account as exported by ShareSDK (PlatformDb.exportData()), read with Gson.
 */
public class QqLogin {

    private String userID;
    private String icon;
    private String nickname;

    public String getUserID() {
        return userID;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }
}
