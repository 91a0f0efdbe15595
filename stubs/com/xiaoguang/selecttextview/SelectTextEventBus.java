// Stand-in for com.xiaoguang.selecttextview.SelectTextEventBus (SelectTextHelper library, Kotlin, not
// served here): a small event bus of its own for selection events. Subscribers mark their handler
// methods with greenrobot's @Subscribe; an event reaches every registered subscriber whose handler
// takes it, on the main thread for ThreadMode.MAIN (else on the posting thread). Kotlin's
// companion object is kept, so Java calls SelectTextEventBus.Companion.getInstance().
package com.xiaoguang.selecttextview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectTextEventBus {
    private static final String TAG = "SelectTextEventBus";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final SelectTextEventBus INSTANCE = new SelectTextEventBus();

        private Companion() {
        }

        public SelectTextEventBus getInstance() {
            return INSTANCE;
        }
    }

    /** Each subscriber with the event class it registered for. */
    private final Map<Object, Class<?>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SelectTextEventBus() {
    }

    public synchronized void register(Object subscriber, Class<?> eventClass) {
        subscribers.put(subscriber, eventClass);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void dispatch(SelectTextEvent event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>();
            for (Map.Entry<Object, Class<?>> entry : subscribers.entrySet()) {
                if (entry.getValue().isInstance(event)) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (Object subscriber : targets) {
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || method.getParameterTypes().length != 1
                            || !method.getParameterTypes()[0].isInstance(event)) {
                        continue;
                    }
                    deliver(subscriber, method, subscribe.threadMode(), event);
                }
            }
        }
    }

    private void deliver(final Object subscriber, final Method method, ThreadMode threadMode, final Object event) {
        Runnable call = () -> {
            // The handler may have been unregistered while the event waited for the main thread.
            if (!isRegistered(subscriber)) {
                return;
            }
            try {
                method.setAccessible(true);
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                Log.w(TAG, "cannot call " + method, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        };
        if (threadMode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(call);
        } else {
            call.run();
        }
    }
}
