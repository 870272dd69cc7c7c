/*
 * Complete receives the Main result after the user leaves the room.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：离开房间完成回调
public interface ChatRoom_leaveChat {
    void Complete(Main reportData);
}
