/*
 * Complete receives the HeroList data for the room's leaderboard.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.HeroList;

//注释：英雄榜完成回调
public interface ChatRoom_HeroList {
    void Complete(HeroList reportData);
}
