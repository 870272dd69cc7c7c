/*
 * Complete receives the MessageBean produced when an expression finishes playing.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.MessageBean;

//注释：完成表情完成回调
public interface ChatRoom_FaceFinish {
    void Complete(MessageBean reportData);
}
