/*
 * Complete receives the Main result after a user is added to the blacklist.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：拉黑 完成回调
public interface ChatRoom_addBlack {
    void Complete(Main reportData);
}
