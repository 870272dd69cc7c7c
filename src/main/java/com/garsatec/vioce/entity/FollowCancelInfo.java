/*
 * Flat reply with status, text, a plain string result and msg.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class FollowCancelInfo implements Serializable {
    public String status;
    public String text;
    public String result;
    public String msg;
}
