/*
 * Three strings identifying a user: id, nickname and perfect_number.
 */
package com.garsatec.vioce.entity;

public class OfflinePushInfo {
    public String user_id;
    public String nickname;
    public String perfect_number;
}
