/*
 * Serializable two-field holder for a join room ID and parent account.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class ShareInstallInfo implements Serializable {
    public String join_room_id;
    public String parent_account;
}
