package com.garsatec.vioce.entity;

import java.io.Serializable;

/**
 * Origin point of a small gift animation, in whole-number coordinates.
 */
public class SmallGiftPosition implements Serializable {
    //动画原点 X 位置
    public int x;
    //动画原点 Y 位置
    public int y;
}
