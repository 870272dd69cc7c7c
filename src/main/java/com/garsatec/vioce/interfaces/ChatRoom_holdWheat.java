/*
 * Complete receives the Main result of taking or leaving the host mic.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：主持/下主持 上麦 完成回调
public interface ChatRoom_holdWheat {
    void Complete(Main reportData);
}
