/*
 * Complete receives the Main result after a user is removed from the host wait list.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：踢出主持等待 完成回调
public interface ChatRoom_delWait {
    void Complete(Main reportData);
}
