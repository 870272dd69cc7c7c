/*
 * Represents a file chat message for the chat list. It either wraps a message received from the IM
 * SDK or builds an outgoing one from a local path. showMessage puts the file name in the sender's
 * bubble. save downloads the file into the public Downloads directory, unless a file of that name
 * is already there.
 */
package com.garsatec.vioce.msg.model;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.msg.adapter.ChatAdapter;
import com.garsatec.vioce.msg.ui.FileUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * 文件消息
 */
public class FileMessage extends Message {

    /**
     * 构造函数
     * @param message TIMMessage对象
     */
    public FileMessage(TIMMessage message){
        // The wrapped message's first element must be a file element, because showMessage and save
        // both cast element 0.
        this.message = message;
    }

    /**
     * 构造函数
     * @param filePath 文件路径
     */
    public FileMessage(String filePath){
        message = new TIMMessage();
        TIMFileElem f = new TIMFileElem();
        f.setPath(filePath);
        // The file name is the text after the last slash, so "/sdcard/a/b.pdf" gives "b.pdf". With
        // no slash, lastIndexOf returns -1, the substring starts at 0, and the whole path is kept.
        f.setFileName(filePath.substring(filePath.lastIndexOf("/") + 1));
        message.addElement(f);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context, ChatStateInfo.data otherUserData) {
        clearView(viewHolder);
        // When checkRevoke returns true the method stops here, before any file content is added.
        if (checkRevoke(viewHolder, otherUserData)) return;
        viewHolder.tvToMiaoMiao.setVisibility(View.GONE);
        if (isSelf()) {
            viewHolder.rightMessage.setVisibility(View.VISIBLE);
            viewHolder.rightGift.setVisibility(View.GONE);

            viewHolder.rlGangUp_R.setVisibility(View.GONE);
            viewHolder.rlGangUp_L.setVisibility(View.GONE);

            viewHolder.rlTribe_R.setVisibility(View.GONE);
            viewHolder.rlTribe_L.setVisibility(View.GONE);
        } else {
            viewHolder.leftMessage.setVisibility(View.VISIBLE);
            viewHolder.leftGift.setVisibility(View.GONE);

            viewHolder.rlGangUp_R.setVisibility(View.GONE);
            viewHolder.rlGangUp_L.setVisibility(View.GONE);

            viewHolder.rlTribe_R.setVisibility(View.GONE);
            viewHolder.rlTribe_L.setVisibility(View.GONE);
        }

        // A ClassCastException here if element 0 is not a file element is caught and printed by
        // ChatAdapter.getView.
        TIMFileElem e = (TIMFileElem) message.getElement(0);
        // A new TextView is created on each bind and added to the bubble. It uses 18sp text, white
        // on the local user's bubble and black on the peer's.
        TextView fileView = new TextView(MyApplication.getContext());
        fileView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        fileView.setTextColor(MyApplication.getContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        fileView.setText(e.getFileName());
        getBubbleView(viewHolder).addView(fileView);

        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        // A recalled message's summary takes precedence over the generic file label.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        return MyApplication.getContext().getString(R.string.summary_file);
    }

    @Override
    public void save() {
        // A message that was never set is simply skipped.
        if(message == null)
            return;
        final TIMFileElem e = (TIMFileElem) message.getElement(0);
        // Only the last path segment is kept, so a stored name of "docs/report.pdf" is saved as
        // "report.pdf"; a name with no slash is used whole.
        String[] name = e.getFileName().split("/");
        final String fileName = name[name.length - 1];
        // A file of that name already in Downloads ends the save with a toast instead of being
        // overwritten.
        if(FileUtil.isFileExist(fileName, Environment.DIRECTORY_DOWNLOADS)){
            Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is downloaded into Downloads, where the check above looks. Failures are only
        // logged, and success shows a toast.
        e.getToFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).getPath(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("Message", "getFile failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getString(R.string.save_succ), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
