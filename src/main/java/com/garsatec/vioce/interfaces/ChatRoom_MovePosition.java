/*
 * Complete receives the ResultInfo after a user is moved to another seat.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.ResultInfo;

//注释：移动号位完成回调
public interface ChatRoom_MovePosition {
    void Complete(ResultInfo reportData);
}
