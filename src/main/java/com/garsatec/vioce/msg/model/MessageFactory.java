/*
 * Chooses a Message subclass from the type of a TIM message's first element. Later elements never
 * affect the choice, and Text and Face both become a TextMessage.
 */
package com.garsatec.vioce.msg.model;

import com.tencent.imsdk.TIMMessage;

/**
 * 按第一个元素的类型把 TIMMessage 包装成对应的消息类
 */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        // An empty message, or a first element of any type not listed below, yields null, so
        // callers must check the result.
        if (message.getElementCount() == 0) return null;
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(message);
            case File:
                return new FileMessage(message);
            case GroupTips:
                return new GroupTipMessage(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
