/*
 * Complete receives the Main result after a user is kicked out of the room.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：踢出聊天室完成回调
public interface ChatRoom_delusers {
    void Complete(Main reportData);
}
