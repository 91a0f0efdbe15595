// Plain stand-in for com.umeng.message.PushAgent (UMeng push, a vendor service with native parts).
// register() completes through the callback with a device token: one per install, kept in the
// app's SharedPreferences "umeng_push_stub", delivered on the main thread as the SDK does.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private String resourcePackageName;
    private int notificationPlaySound;
    private int notificationPlayLights;
    private int notificationPlayVibrate;
    private final int[] noDisturbMode = new int[4];

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * Statistics of app starts; the stand-in only counts them.
     */
    public void onAppStart() {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt("app_starts", prefs.getInt("app_starts", 0) + 1).apply();
    }

    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = prefs();
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
        }
    }


    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push_stub", Context.MODE_PRIVATE);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }


    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }


    public void setResourcePackageName(String packageName) {
        this.resourcePackageName = packageName;
    }

    public void setNotificationPlaySound(int mode) {
        this.notificationPlaySound = mode;
    }

    public void setNotificationPlayLights(int mode) {
        this.notificationPlayLights = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        this.notificationPlayVibrate = mode;
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode[0] = startHour;
        noDisturbMode[1] = startMinute;
        noDisturbMode[2] = endHour;
        noDisturbMode[3] = endMinute;
    }
}
