/*
 * Complete receives the Main result after a host wait is approved or rejected.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Main;

//注释：同意/拒绝主持等待 完成回调
public interface ChatRoom_AuditWait {
    void Complete(Main reportData);
}
