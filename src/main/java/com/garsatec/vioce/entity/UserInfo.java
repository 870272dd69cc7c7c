/*
 * Wraps code and msg around a LoginInfo.DataBean.UserInfoBean, so any change to that nested type
 * alters this response too.
 */
package com.garsatec.vioce.entity;

public class UserInfo {

    private String code;
    private String msg;
    private LoginInfo.DataBean.UserInfoBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginInfo.DataBean.UserInfoBean getData() {
        return data;
    }
}
