/*
 * Complete receives the Main result after an owner or admin mutes a user.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：房主、管理员禁言 完成回调
public interface ChatRoom_chatMute {
    void Complete(Main reportData);
}
