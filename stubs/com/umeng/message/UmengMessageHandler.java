// Plain stand-in for com.umeng.message.UmengMessageHandler (UMeng push): builds the notification for
// a received message; apps override getNotification for their own layouts.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    static final String DEFAULT_CHANNEL_ID = "umeng_default_channel";

    /**
     * The default notification: the message's title, text and ticker with the app's icon.
     */
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, DEFAULT_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true)
                .build();
    }
}
