/*
 * Single-method callback whose Complete receives the ChatRoomData of a newly created room.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.ChatRoomData;

//注释：创建房间完成回调
public interface ChatRoom_AddRoomListener {
    void Complete(ChatRoomData reportData);
}
