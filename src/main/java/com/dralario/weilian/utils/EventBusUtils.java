/*
 * Registers and unregisters subscribers on the default EventBus, checking isRegistered first, so
 * repeated or unmatched calls and null subscribers do nothing.
 */
package com.dralario.weilian.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册/反注册，重复注册或未注册时反注册都不会出错
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
