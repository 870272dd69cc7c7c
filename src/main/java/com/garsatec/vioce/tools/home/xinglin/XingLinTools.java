/*
 * Decides whether a chat message is shown: face messages pass only for face ids 14, 100 and 15,
 * gift messages are hidden when their isShow is "2", and every other message is shown.
 */
package com.garsatec.vioce.tools.home.xinglin;

import com.garsatec.vioce.entity.MessageBean;

public class XingLinTools {

    /***
     * 用于判断msgBean是否显示
     *
     * **/
    public static boolean checkIsShowMsg(MessageBean msgBean) {
        //表情消息只显示 id 为 14、100、15 的
        if (msgBean.type.equals("4") && !msgBean.face.id.equals("14") && !msgBean.face.id.equals("100") && !msgBean.face.id.equals("15")) {
            return false;
        }
        //isShow 为 2 的礼物消息不显示
        if (!msgBean.type.equals("2") || msgBean.gift.isShow == null || !msgBean.gift.isShow.equals("2"))
            return true;
        else
            return false;
    }
}
