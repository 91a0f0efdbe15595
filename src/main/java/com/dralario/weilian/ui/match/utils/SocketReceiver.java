/*
 * Broadcast receiver that logs the intent's "message" string extra and forwards it to the Message
 * callback supplied through setMessage.
 */
package com.dralario.weilian.ui.match.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vise.log.ViseLog;

/**
 * 接收服务端消息广播
 */

public class SocketReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        ViseLog.e( "SocketReceiver 接收到广播 ：" + intent.getStringExtra("message"));
        // setMessage must be called before any broadcast arrives, since message starts out null.
        message.onReceive(intent.getStringExtra("message"));
    }

    public interface Message{
        void onReceive(String msg);
    }

    public void setMessage(Message msg){
        message = msg;
    }

    private Message message;
}
