/*
 * Complete receives the ExpressionInfo once expression data has been loaded.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.ExpressionInfo;

//注释：表情完成回调
public interface ChatRoom_Expression {
    void Complete(ExpressionInfo reportData);
}
