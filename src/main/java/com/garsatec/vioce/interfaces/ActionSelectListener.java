/*
 * Callback receiving the menu entry's index and value, both passed as strings.
 */
package com.garsatec.vioce.interfaces;

//注释：动作菜单选择点击事件
public interface ActionSelectListener {
    public void onClick(String index, String value);
}
