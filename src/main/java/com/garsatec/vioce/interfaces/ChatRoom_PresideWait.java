/*
 * Complete receives the ResultInfo after a request to host has been submitted.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.ResultInfo;

//注释：申请主持完成回调
public interface ChatRoom_PresideWait {
    void Complete(ResultInfo reportData);
}
