/*
 * Complete receives the Open result that says whether opening succeeded.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.Open;

//注释：是否开启成功
public interface ChatRoom_Open {
    void Complete(Open reportData);
}
