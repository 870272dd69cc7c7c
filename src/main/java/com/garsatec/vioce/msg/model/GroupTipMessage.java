/*
 * Turns a group tips event (join, quit, kick, admin or info change) into a one-line text.
 * showMessage shows that text in the row's system line, and getSummary builds it. Member names
 * come from getName, which prefers the group name card and falls back to the user id. Tips are
 * never saved.
 */
package com.garsatec.vioce.msg.model;

import android.content.Context;
import android.view.View;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.msg.adapter.ChatAdapter;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;

import java.util.Iterator;
import java.util.Map;

/**
 * Group system message entity
 */
public class GroupTipMessage extends Message {
    public GroupTipMessage(TIMMessage message){
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, ChatStateInfo.data otherUserData) {
        viewHolder.tvToMiaoMiao.setVisibility(View.GONE);
        if(isSelf()){
            viewHolder.rightMessage.setVisibility(View.VISIBLE);
            viewHolder.rightGift.setVisibility(View.GONE);

            viewHolder.rlGangUp_R.setVisibility(View.GONE);
            viewHolder.rlGangUp_L.setVisibility(View.GONE);

            viewHolder.rlTribe_R.setVisibility(View.GONE);
            viewHolder.rlTribe_L.setVisibility(View.GONE);
        }else{
            viewHolder.leftMessage.setVisibility(View.VISIBLE);
            viewHolder.leftGift.setVisibility(View.GONE);

            viewHolder.rlGangUp_R.setVisibility(View.GONE);
            viewHolder.rlGangUp_L.setVisibility(View.GONE);

            viewHolder.rlTribe_R.setVisibility(View.GONE);
            viewHolder.rlTribe_L.setVisibility(View.GONE);
        }
        // Both bubble panels are hidden after the side is chosen above, so only the system line
        // showing the summary remains visible.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(getSummary());

    }

    @Override
    public String getSummary(){
        // Element 0 must be a group tips element, or the cast fails.
        TIMGroupTipsElem e = (TIMGroupTipsElem) message.getElement(0);
        StringBuilder sb = new StringBuilder();
        // The changed-member iterator is consumed only by the Join and ModifyMemberInfo cases.
        Iterator<Map.Entry<String, TIMGroupMemberInfo>> iter = e.getChangedGroupMemberInfo().entrySet().iterator();
        switch (e.getTipsType()){
            case Join:
                // Suppose two members joined, one with the name card "Ann" and one with an empty
                // card and user "u2". The result is "Ann u2 " followed by the join text. The order
                // follows the map's iteration.
                while(iter.hasNext()){
                    Map.Entry<String, TIMGroupMemberInfo> entry = iter.next();
                    sb.append(getName(entry.getValue()));
                    sb.append(" ");
                }
                return sb + MyApplication.getContext().getString(R.string.summary_group_mem_add);
            case Quit:
                // A quit names the operating user.
                return e.getOpUser() + MyApplication.getContext().getString(R.string.summary_group_mem_quit);

            case Kick:
                // A kick names only the first user in the list, so the list must hold at least one
                // entry.
                return e.getUserList().get(0) + MyApplication.getContext().getString(R.string.summary_group_mem_kick);

            case SetAdmin:
            case CancelAdmin:
                return MyApplication.getContext().getString(R.string.summary_group_admin_change);

            case ModifyGroupInfo:
                return MyApplication.getContext().getString(R.string.summary_group_info_change);

            case ModifyMemberInfo:
                while(iter.hasNext()){
                    Map.Entry<String, TIMGroupMemberInfo> entry = iter.next();
                    sb.append(getName(entry.getValue()));
                    sb.append(" ");
                }
                return sb + MyApplication.getContext().getString(R.string.summary_group_mem_modify);

            default:
                break;
        }
        // Tip types that are not handled give an empty string, which shows as an empty system
        // line.
        return "";
    }
    private String getName(TIMGroupMemberInfo userInfo){
        // An empty name card falls back to the user id; this expects getNameCard to return a
        // string rather than null.
        if(userInfo.getNameCard().equals("")){
            return userInfo.getUser();
        }else{
            return userInfo.getNameCard();
        }
    }
    @Override
    public void save() {
        //never save
    }
}
