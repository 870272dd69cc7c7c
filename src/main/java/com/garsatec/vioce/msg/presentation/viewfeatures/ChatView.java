/*
 * Declares what a chat screen must offer to the code driving it: showing new and history messages,
 * reporting whether a send worked, showing revoked messages and drafts, toasts, clearing the list,
 * and starting each kind of send, including image, photo, text, file, video and voice recording.
 */
package com.garsatec.vioce.msg.presentation.viewfeatures;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public interface ChatView extends MvpView{

    void showMessage(TIMMessage message);//添加消息到聊天

    void showMessage(List<TIMMessage> message);//添加历史消息到聊天

    void  onSendMessageSuccess(TIMMessage message);//	发送消息成功

    /**
     * code and desc describe the failure, and message is the one that failed, so the screen can
     * mark that entry.
     */
    void onSendMessageFail(int code, String desc,TIMMessage message);//发送消息失败

    void showRevokeMessage(TIMMessageLocator locator);//撤回消息

    void showDraft(TIMMessageDraft draft);//草稿

    void showToast(String toast);

    void clearAllMessage();

    void sending();//消息正在发送中

    void sendImage();//发送图片

    void sendPhoto();//拍照

    void sendText();//文字消息

    void sendFile();//文件

    void sendVideo(String path);//视频

    void videoAction();//音视频

    void cancelSendVoice();//取消发送语音

    void endSendVoice();//结束录音

    void startSendVoice();//开始录制语音

    void sendGangUp();
}
