package com.dralario.weilian.ui.match.utils;

import android.content.Intent;

import com.dralario.weilian.MyApplication;

public class ReceiverUtil {
    public static void sendBroadcast(String text) {
        // Receivers must filter on this action and read the text from the "message" extra.
        Intent intent = new Intent();
        intent.setAction("android.receiver.action.SOCKET_MSG");
        intent.putExtra("message", text);
        MyApplication.getApplication().sendBroadcast(intent);
    }
}
