/*
 * Pairs an Android ImageView with a user id, linking one view to its user.
 */
package com.garsatec.vioce.entity;

import android.widget.ImageView;

public class ItemViewInfo {

    //ImageView类型
    public ImageView imageView;

    //用户Id
    public String userId;
}
