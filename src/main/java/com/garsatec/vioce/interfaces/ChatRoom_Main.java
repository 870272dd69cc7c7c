/*
 * General single-method callback whose Complete is handed a Main result.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：主接口完成回调
public interface ChatRoom_Main {
    void Complete(Main reportData);
}
