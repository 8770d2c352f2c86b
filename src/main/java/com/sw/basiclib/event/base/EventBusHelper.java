package com.sw.basiclib.event.base;

import org.greenrobot.eventbus.EventBus;

/**
 * Wrapper over the default EventBus.
 */
public class EventBusHelper {

    /**
     * A subscriber already registered is skipped, so calling this twice does not throw.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

}
