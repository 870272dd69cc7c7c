/*
 * Complete receives the Main result carrying the room's skin data.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：聊天室皮肤完成回调
public interface ChatRoom_pf {
    void Complete(Main reportData);
}
