/*
 * Process-wide singleton around a main-looper Handler; execute always posts, so the runnable runs
 * later on the main thread even when it is called from that thread.
 */
package com.dralario.weilian.net.kqt;

import android.os.Handler;
import android.os.Looper;

/**
 * 把 OkHttp 线程上的结果交给主线程执行。
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
