/*
 * Complete receives the PublicInfo result once an exchange has finished.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.PublicInfo;

//注释：兑换完成回调
public interface ChatRoom_dh {
    void Complete(PublicInfo reportData);
}
