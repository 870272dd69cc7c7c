/*
 * Single-method callback whose Complete is handed a loaded DrawList result.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.DrawList;

//注释：DrawList完成回调
public interface ChatRoom_DrawList {
    void Complete(DrawList reportData);
}
