/*
 * Complete receives the onlineusers data listing the users present in the room.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.onlineusers;

//注释：在线列表完成回调
public interface ChatRoom_Online {
    void Complete(onlineusers reportData);
}
