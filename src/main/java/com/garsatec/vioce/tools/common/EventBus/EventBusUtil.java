package com.garsatec.vioce.tools.common.EventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers the screens on greenrobot's EventBus and posts events to them.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
