/*
 * Writes warning logs under one fixed tag through a singleton created on first use. w passes the
 * message through String.valueOf, so a null message is logged as the text "null" instead of
 * throwing.
 */
package com.dralario.weilian.utils;

import android.util.Log;

/**
 * 日志工具（单例）
 */
public class LogUtil {
    private static final String TAG = "weilian";
    private static volatile LogUtil instance;

    private LogUtil() {
    }

    public static LogUtil getInstance() {
        if (instance == null) {
            synchronized (LogUtil.class) {
                if (instance == null) {
                    instance = new LogUtil();
                }
            }
        }
        return instance;
    }

    public void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

}
