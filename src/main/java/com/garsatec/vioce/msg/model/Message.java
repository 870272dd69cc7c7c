/*
 * Abstract base for chat rows that wrap a TIMMessage and lay it out in a recycled
 * ChatAdapter.ViewHolder. TextMessage.showMessage calls clearView, then checkRevoke, then fills
 * the container returned by getBubbleView, and finally calls showStatus. getBubbleView picks the
 * side panel from isSelf, shows the time header by the hasTime flag, and shows the optional desc
 * line. The hasTime flag is set by passing the previous message to setHasTime. The status, revoke
 * and removal helpers read or act on the wrapped message directly.
 */
package com.garsatec.vioce.msg.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.msg.adapter.ChatAdapter;
import com.garsatec.vioce.msg.tools.TimeUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;

/**
 * 消息的类，用来实现和 TIMMessage 的相互转化
 */

public abstract class Message {

    protected final String TAG = "Message";
    /**
     * Wrapped SDK message; it is package-private so subclass constructors in this package can
     * assign it, and most methods here dereference it, so it must be set before they run.
     */
    TIMMessage message;
    /**
     * Whether the time header shows above this row; false until setHasTime is called.
     */
    private boolean hasTime;

    /**
     * Optional extra line shown in rightDesc by showDesc; null or empty hides it.
     */
    private String desc;
    //保存消息
    public abstract void save();

    public TIMMessage getMessage() {
        return message;
    }

    //根据消息类型显示消息信息
    public abstract void showMessage(ChatAdapter.ViewHolder holder, Context context, ChatStateInfo.data chatData);

    //返回消息简要摘要
    public abstract String getSummary();

    /**
     * Resets the shared holder views and returns the container to fill: rightMessage for own
     * messages, leftMessage otherwise. Holders are reused between rows, so each panel, including
     * both gang-up and tribe cards, is set explicitly on every call.
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder holder){
        if (hasTime){
            holder.systemMessage.setVisibility(View.VISIBLE);
        }
        else {
            holder.systemMessage.setVisibility(View.GONE);
        }
        // The time text is set even when the header is hidden, so the view always holds this
        // message's time.
        holder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));

        showDesc(holder);

        if (message.isSelf()){
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            holder.rlGangUp_R.setVisibility(View.GONE);
            holder.rlGangUp_L.setVisibility(View.GONE);
            holder.rlTribe_R.setVisibility(View.GONE);
            holder.rlTribe_L.setVisibility(View.GONE);

            return holder.rightMessage;
        }
        else {
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            holder.rlGangUp_R.setVisibility(View.GONE);
            holder.rlGangUp_L.setVisibility(View.GONE);
            holder.rlTribe_R.setVisibility(View.GONE);
            holder.rlTribe_L.setVisibility(View.GONE);
            // Only group conversations show a sender label. The name falls back from the group
            // name card to the profile nickname to the raw sender id, each time the earlier one is
            // empty.
            if(message.getConversation().getType() == TIMConversationType.Group) {
                holder.sender.setVisibility(View.VISIBLE);
                String name="";
                if(message.getSenderGroupMemberProfile() != null){
                    name = message.getSenderGroupMemberProfile().getNameCard();
                }
                if(name.equals("") && message.getSenderProfile() != null){
                    name = message.getSenderProfile().getNickName();
                }
                if(name.equals("")) name = message.getSender();
                holder.sender.setText(name);
            } else {
                holder.sender.setVisibility(View.GONE);
            }
            return holder.leftMessage;
        }
    }

    /**
     * Toggles the sending indicator and the error icon from the message status; any status other
     * than the three below leaves both as they were.
     */
    public void showStatus(ChatAdapter.ViewHolder holder){
        switch (message.status()){
            case Sending:
            {
                holder.error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.VISIBLE);
                break;
            }
            case SendSucc:
            {
                holder.error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.GONE);
                break;
            }
            case SendFail:
            {
                holder.error.setVisibility(View.VISIBLE);
                holder.sending.setVisibility(View.GONE);
                // A failed send also hides the left panel.
                holder.leftPanel.setVisibility(View.GONE);
                break;
            }
        }
        new TIMMessageExt(message).isPeerReaded();
    }

    //是否为自己的消息
    public boolean isSelf(){
        return message.isSelf();
    }

    //获得消息被撤回后替换成的摘要
    String getRevokeSummary(){
        if (message.status() == TIMMessageStatus.HasRevoked){
            return "撤回了一条消息";
        }else{
            return null;
        }
    }

    //删除消息
    public void remove(){
        new TIMMessageExt(message).remove();
    }

    public boolean getHasTime(){
        return hasTime;
    }

    // 设定是否显示时间戳
    public void setHasTime(TIMMessage lastMessgae){
        // Timestamps are compared in seconds. A gap of 300 or less hides the header: 200 s apart
        // gives false, 301 s gives true. A null previous message, such as the first one in the
        // list, always shows it.
        if (lastMessgae == null){
            hasTime = true;
            return;
        }
        if (message.timestamp() - lastMessgae.timestamp() <= 5*60){//间隔不超过5分钟不显示
            hasTime = false;
        }else {
            hasTime = true;
        }
    }

    public boolean isSendFail(){
        return message.status() == TIMMessageStatus.SendFail;
    }

    public String getSender(){
        // Never returns null; a missing sender becomes an empty string.
        if(message.getSender() == null) return "";
        return message.getSender();
    }

    /**
     * Empties the bubble and drops its click listener before a reused holder is refilled; each
     * getBubbleView call also reapplies the panel visibility.
     */
    protected void clearView(ChatAdapter.ViewHolder holder){
        getBubbleView(holder).removeAllViews();
        getBubbleView(holder).setOnClickListener(null);
    }

    /**
     * For a revoked message, hides both panels and tvToMiaoMiao and shows the name plus
     * getSummary() in the system line, using chatData.myname for own messages and
     * chatData.nickname otherwise. This overwrites the time text, and returning true lets
     * showMessage stop.
     */
    boolean checkRevoke(ChatAdapter.ViewHolder holder, ChatStateInfo.data chatData){
        if (message.status() == TIMMessageStatus.HasRevoked){
            holder.leftPanel.setVisibility(View.GONE);
            holder.tvToMiaoMiao.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.GONE);
            holder.systemMessage.setVisibility(View.VISIBLE);
            if (isSelf()){
                holder.systemMessage.setText(chatData.myname+getSummary());
            }else {
                holder.systemMessage.setText(chatData.nickname+getSummary());
            }
            return true;
        }
        return false;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private void showDesc(ChatAdapter.ViewHolder holder){
        // A desc that is null or empty hides rightDesc.
        if (desc != null && !desc.equals("")){
            holder.rightDesc.setVisibility(View.VISIBLE);
            holder.rightDesc.setText(desc);
        }else {
            holder.rightDesc.setVisibility(View.GONE);
        }
    }

}
