/*
 * Complete receives the GetGiftInfo result of collecting a red packet.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.GetGiftInfo;

//注释：领取红包 完成回调
public interface ChatRoom_Red {
    void Complete(GetGiftInfo reportData);
}
