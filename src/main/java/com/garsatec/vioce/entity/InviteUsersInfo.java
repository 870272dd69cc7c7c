/*
 * Carries status and text; its Result has no fields, so the result carries no data.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class InviteUsersInfo {

    public String status ;
    public String text;
    public Result result;

    public static class Result implements Serializable{}

}
