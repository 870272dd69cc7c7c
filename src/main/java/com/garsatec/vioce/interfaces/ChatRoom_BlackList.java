/*
 * Complete receives the onlineusers data loaded for the room's blacklist.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.onlineusers;

//注释：黑名单列表完成回调
public interface ChatRoom_BlackList {
    void Complete(onlineusers reportData);
}
