/*
 * Complete receives the SendGiftBean result after a gift has been sent.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.SendGiftBean;

//注释：发送礼物 完成回调
public interface ChatRoom_sendGift {
    void Complete(SendGiftBean reportData);
}
