/*
 * Sets the unread count shown on the app icon. setBadgeNum clamps the count and writes it into the
 * notification's own number. It then picks one launcher-specific way by a lowercase substring
 * match on Build.MANUFACTURER, and otherwise falls back to a broadcast. Exceptions from those ways
 * are caught and logged, so a failing branch does not reach the caller.
 */
package com.dralario.weilian.utils;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 桌面图标角标（未读数）。各厂商桌面的方式不同，都失败时只设置通知自带的数字
 */
public class BadgeUtils {
    private static final String TAG = "BadgeUtils";

    public static void setBadgeNum(Context context, int count, Notification notification) {
        if (context == null) {
            return;
        }
        // Negative counts are sent as 0; for example, -3 becomes 0.
        if (count < 0) {
            count = 0;
        }
        // number is set before any branch, so it holds even when the branch below throws or
        // returns early.
        if (notification != null) {
            notification.number = count;
        }
        // A null manufacturer becomes an empty string, which matches neither name check and falls
        // through to the broadcast.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        try {
            if (manufacturer.contains("xiaomi")) {
                setXiaomiBadge(count, notification);
            } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                setHuaweiBadge(context, count);
            } else {
                setDefaultBadge(context, count);
            }
        } catch (Exception e) {
            Log.w(TAG, "setBadgeNum failed: " + e.getMessage());
        }
    }

    /**
     * 小米：通知的 extraNotification.setMessageCount
     */
    private static void setXiaomiBadge(int count, Notification notification) throws Exception {
        // Without a notification there is nothing to carry the count, so this branch sets no badge
        // at all.
        if (notification == null) {
            return;
        }
        // The field and the method are looked up by name at run time; on builds that lack them the
        // reflection throws, and setBadgeNum logs it.
        Field field = notification.getClass().getDeclaredField("extraNotification");
        Object extraNotification = field.get(notification);
        Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
        method.invoke(extraNotification, count);
    }

    /**
     * 华为/荣耀：桌面的 ContentProvider
     */
    private static void setHuaweiBadge(Context context, int count) {
        ComponentName launcher = getLauncherComponent(context);
        if (launcher == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("package", context.getPackageName());
        bundle.putString("class", launcher.getClassName());
        bundle.putInt("badgenumber", count);
        // Sends the package, the launcher class and the count to the launcher's content provider
        // through change_badge; if that provider is absent, the exception is caught in
        // setBadgeNum.
        context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, bundle);
    }

    /**
     * 三星等：BADGE_COUNT_UPDATE 广播
     */
    private static void setDefaultBadge(Context context, int count) {
        ComponentName launcher = getLauncherComponent(context);
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }

    private static ComponentName getLauncherComponent(Context context) {
        // Returns null when the package has no launch intent, and both callers then skip the
        // badge.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.getComponent();
    }
}
