/*
 * Complete receives the GetSendGiftData used to build the gift-sending screen.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.GetSendGiftData;

//注释：发送礼物数据完成回调
public interface ChatRoom_getGiftData {
    void Complete(GetSendGiftData reportData);
}
