/*
 * Lazily created singleton that registers itself with TIMManager when constructed. It then
 * rebroadcasts each arriving TIM message to its Observers, one notification per message, with the
 * TIMMessage as the argument.
 */
package com.garsatec.vioce.msg.presentation.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 新消息事件：监听云通信新消息，逐条通知观察者（参数为 TIMMessage）
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // setChanged is needed before every notifyObservers call, because Observable clears
            // the flag after notifying and would otherwise skip the rest of the batch.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }
}
