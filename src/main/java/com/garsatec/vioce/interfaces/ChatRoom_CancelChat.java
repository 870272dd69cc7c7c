/*
 * Complete receives the ResultInfo after an owner or admin lifts a mute.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.ResultInfo;

//注释：房主、管理员取消禁言 完成回调
public interface ChatRoom_CancelChat {
    void Complete(ResultInfo reportData);
}
