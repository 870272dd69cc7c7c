/*
 * Complete receives the Main result of pulling or inviting a user onto a mic.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：抱他/邀请 上麦 完成回调
public interface ChatRoom_GoWheat {
    void Complete(Main reportData);
}
