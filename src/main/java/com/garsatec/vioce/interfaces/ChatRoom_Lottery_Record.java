/*
 * Complete receives the LotteryRecord of the previous round for the draw screen.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.LotteryRecord;

//注释：开奖界面，获取上一轮开奖记录完成回调
public interface ChatRoom_Lottery_Record {
    void Complete(LotteryRecord reportData);
}
