/*
 * Complete receives the Main result after a robot is put onto a mic.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：机器人上麦 完成回调
public interface ChatRoom_Robot_Up_Mic {
    void Complete(Main reportData);
}
