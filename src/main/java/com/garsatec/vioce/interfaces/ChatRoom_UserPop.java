/*
 * Complete receives the UserCard data loaded when a user's avatar is tapped.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.UserCard;

//注释：点击头像完成回调
public interface ChatRoom_UserPop {
    void Complete(UserCard reportData);
}
