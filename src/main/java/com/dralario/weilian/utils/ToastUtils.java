/*
 * Every overload ends in showToast, which drops empty text. It then calls doShow at once when
 * already on the main looper, or posts it through a static main-thread Handler. The static toast
 * field is read and written only in doShow, so it is touched only on the main thread. Resource-id
 * overloads get their text through ResourceUtils, and the showCenter variants add center gravity
 * with zero offsets.
 */
package com.dralario.weilian.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.dralario.weilian.MyApplication;

/**
 * Toast 工具，可在任意线程调用（切到主线程显示），新的Toast会替换正在显示的；文字取自当前界面（所选语言）
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void show(int resId) {
        show(ResourceUtils.getString(resId));
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        showToast(msg, duration, false);
    }

    public static void showCenter(int resId) {
        showCenter(ResourceUtils.getString(resId));
    }

    /**
     * 带格式化参数的字符串资源，如 showCenter(R.string.toast_file_is_too_large, 150L)
     */
    public static void showCenter(int resId, Object... formatArgs) {
        showCenter(ResourceUtils.getString(resId, formatArgs));
    }

    public static void showCenter(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, true);
    }

    private static void showToast(final String msg, final int duration, final boolean center) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Comparing loopers tells whether the caller is on the main thread, where Toast can be
        // shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShow(msg, duration, center);
        } else {
            mainHandler.post(() -> doShow(msg, duration, center));
        }
    }

    private static void doShow(String msg, int duration, boolean center) {
        if (toast != null) {
            // The previous toast is cancelled before a new one is made, so a burst of calls shows
            // only the last message.
            toast.cancel();
        }
        // The toast is built on the application context, so it holds no reference to an activity.
        toast = Toast.makeText(MyApplication.getApplication(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
