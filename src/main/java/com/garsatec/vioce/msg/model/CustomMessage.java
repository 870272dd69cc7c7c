/*
 * Wraps a TIM custom-element message so the chat list can hold it while showing nothing.
 * showMessage hides every panel of the row, save does nothing and the summary is empty.
 */
package com.garsatec.vioce.msg.model;

import android.content.Context;
import android.view.View;

import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.msg.adapter.ChatAdapter;
import com.tencent.imsdk.TIMMessage;

/**
 * 自定义消息：应用自己的控制消息，聊天里不显示，也不发通知
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void save() {
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context, ChatStateInfo.data chatData) {
        // Hides all four panels, so the recycled row shows nothing for this message.
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.tvToMiaoMiao.setVisibility(View.GONE);
        holder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public String getSummary() {
        return "";
    }
}
