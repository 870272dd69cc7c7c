/*
 * Pairs an id with a count, both as public strings.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class GiftNum implements Serializable {
    public String id;
    public String num;
}
