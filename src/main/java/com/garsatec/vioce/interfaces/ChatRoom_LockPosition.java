/*
 * Complete receives the Main result after a seat is locked or unlocked.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：锁定/解锁 位置完成回调
public interface ChatRoom_LockPosition {
    void Complete(Main reportData);
}
