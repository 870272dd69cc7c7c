/*
 * Three strings from a QQ login: openid, nickname and figureurl.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class QqLoginFuwuqi implements Serializable {

    public String openid;
    public String nickname;
    public String figureurl;
}
