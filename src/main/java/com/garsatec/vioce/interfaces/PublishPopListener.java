/*
 * Two no-argument callbacks, one for each option in the publish popup.
 */
package com.garsatec.vioce.interfaces;

//发布弹框选项回调
public interface PublishPopListener {
    void checkOne();
    void checkTow();
}
