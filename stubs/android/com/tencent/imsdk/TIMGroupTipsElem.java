// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

import java.util.List;
import java.util.Map;

/** A group event. This stand-in keeps no groups, so these only arrive from outside. */
public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String opUser;
    private final List<String> userList;
    private final Map<String, TIMGroupMemberInfo> changed;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser, List<String> userList, Map<String, TIMGroupMemberInfo> changed) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
        this.opUser = opUser;
        this.userList = userList;
        this.changed = changed;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return userList;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changed;
    }
}
