/*
 * Shows chat messages as system notifications. createChannel registers the message channel and its
 * group on Android 8.0 and later. sendNotification then posts each message on that channel and
 * attaches the summed unread and new-friend counts for the badge. Every message reuses
 * notification id 1, so a new one replaces the last.
 */
package com.dralario.weilian.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;

/**
 * 用户消息通知管理类
 */

public class NoticeUtils {

    public static void createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels and groups exist only from API 26. On older versions nothing is created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelGroup groupMessage = new NotificationChannelGroup("id_notification_channel_group_message", "消息提醒");
            // Group descriptions are only available from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                groupMessage.setDescription("消息提醒");
            }
            // 消息通知分组
            manager.createNotificationChannelGroup(groupMessage);

            // High importance with vibration and lights. Android keeps a channel's importance once
            // the channel is created, so later creations with this id cannot lower it.
            NotificationChannel messageChannel = new NotificationChannel("id_notification_channel_message", "消息提醒", NotificationManager.IMPORTANCE_HIGH);
            messageChannel.enableVibration(true);
            messageChannel.enableLights(true);
            messageChannel.setGroup("id_notification_channel_group_message");
            manager.createNotificationChannel(messageChannel);
        }
    }
    public static void sendNotification(String title,String content, Intent mNotificationIntent) {
        // Each count reads 0 when unset. For example, 3 unread messages and 2 friend requests give
        // 5.
        int count = MMKVUtils.getInt(MMKVUtils.KEY_UNREAD_MSG_COUNT) + MMKVUtils.getInt(MMKVUtils.KEY_NEW_FRIEND_COUNT);

        NotificationManager mNotificationManager = (NotificationManager) MyApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(MyApplication.getApplication(), "id_notification_channel_message");
            // Recreating an existing channel does not change its importance, so the level set in
            // createChannel stays if that method ran first.
            NotificationChannel messageChannel = new NotificationChannel("id_notification_channel_message", "消息提醒", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(messageChannel);
        } else {
            mBuilder = new Notification.Builder(MyApplication.getApplication());
        }

         // The fixed request code 1234 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps
         // in this intent's extras, so a tap opens the latest target.
         PendingIntent mPendingIntent = PendingIntent.getActivity(MyApplication.getApplication(), 1234, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title)
                .setContentIntent(mPendingIntent).setContentText(content);

        Notification notification = mBuilder.build();

        if(count>=0){
            BadgeUtils.setBadgeNum(MyApplication.getApplication(),count,notification);
        }

        // The fixed id 1 replaces any earlier message notification.
        mNotificationManager.notify(1,notification);
    }

}
