/*
 * Rate-limits clicks with one process-wide timestamp that is shared by all callers.
 */
package com.dralario.weilian.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class FastClick {
    /**
     * 两次有效点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = 0;

    /**
     * 距上次有效点击超过间隔时返回true，并记为一次有效点击
     */
    public static synchronized boolean isClickValid() {
        long now = SystemClock.elapsedRealtime();
        // Example: after a click accepted at 1000 ms, a click at 1300 is rejected and does not
        // move lastClickTime, so a click at 1500 is accepted.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
