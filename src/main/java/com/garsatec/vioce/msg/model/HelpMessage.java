/*
 * Builds a local help prompt row. Instead of a chat bubble, the row shows a fixed HTML line in
 * which part of the text is coloured blue, and tapping that line opens a support page through an
 * ACTION_VIEW intent. The message has no send status to save and only a fixed summary.
 */
package com.garsatec.vioce.msg.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.msg.adapter.ChatAdapter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * 联系客服提示消息
 */
public class HelpMessage extends Message {

    /**
     * 构造函数
     */
    public HelpMessage(String text) {
        // The message is built locally from the given text, but showMessage displays its own fixed
        // prompt rather than this text.
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, final Context context, ChatStateInfo.data otherUserData) {
        clearView(holder);
        if (checkRevoke(holder, otherUserData)) return;
        holder.rightPanel.setVisibility(View.GONE);
        holder.leftPanel.setVisibility(View.GONE);
        // Both bubbles are hidden and the prompt line is shown in their place. The part in the
        // font tag is rendered blue by Html.fromHtml.
        holder.tvToMiaoMiao.setVisibility(View.VISIBLE);
        holder.tvToMiaoMiao.setText(Html.fromHtml("若长时间未回复，可召唤客服帮你联系Ta哦！"
                + "<font color='#298CFF'>点击联系客服</font>"));
        holder.tvToMiaoMiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping starts the intent with the context that was passed to showMessage, which
                // therefore has to be able to start activities.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://support.example/s/contact?_type=wpa");
                intent.setData(content_url);
                context.startActivity(intent);
            }
        });
        showStatus(holder);
    }

    @Override
    public String getSummary() {
        // The summary is the same fixed label whatever text was passed to the constructor.
        return "联系客服";
    }

    @Override
    public void save() {
        // do nothing
    }
}
