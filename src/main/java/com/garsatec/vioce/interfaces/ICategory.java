/*
 * Gives popup items a string id and a display name to show.
 */
package com.garsatec.vioce.interfaces;

//用于产品参数弹框(单行隐藏)回调
public interface ICategory {
    public String getId();
    public String getName();
}
